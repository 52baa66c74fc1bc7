/*
 * Shows the app name and the installed version on a screen with the title bar's right view hidden.
 * The update screen reuses versionName.
 */
package com.zenvero.yunreader.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvero.yunreader.R;

/**
 * 关于我们：应用名称、版本和简介
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setRightViewVisibility(View.GONE);
        ((TextView) findViewById(R.id.name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.version)).setText("版本 " + versionName(this));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /** 已安装的版本号（清单里的 versionName） */
    static String versionName(Context context) {
        // Any exception during the package lookup yields an empty string instead of propagating.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
