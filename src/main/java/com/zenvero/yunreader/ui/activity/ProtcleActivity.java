/*
 * Shows the static activity_protcle layout with the title bar's right view hidden; it registers no
 * listeners and loads no data.
 */
package com.zenvero.yunreader.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zenvero.yunreader.R;

public class ProtcleActivity extends BaseActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_protcle;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setRightViewVisibility(View.GONE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
