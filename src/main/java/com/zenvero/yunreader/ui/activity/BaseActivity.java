/*
 * Base for the app's screens. onCreate sets the layout, binds views, hooks up the title bar if
 * there is one, then calls initView, initListener and initData in that order, so views exist
 * before listeners and loading run. Each screen stays registered with ProjectApp from onCreate
 * until onDestroy. It also supplies the loading, error and title-bar callbacks.
 */
package com.zenvero.yunreader.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.download.DownloadManager;
import com.zenvero.yunreader.ui.base.BaseView;
import com.zenvero.yunreader.ui.widget.titlebar.ITitleBar;
import com.zenvero.yunreader.ui.widget.titlebar.TitleBar;
import com.zenvero.yunreader.utils.CommonUtils;

import butterknife.ButterKnife;

/**
 * 界面基类：布局、标题栏、下载管理、加载框
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView, ITitleBar {
    /** 当前界面 */
    public static Context mContext;
    /**
     * Null when the layout has no titlebar view; subclasses that use it without a check need that
     * view in their layout.
     */
    protected TitleBar mTitleBar;
    /**
     * Each screen gets its own manager, so task lists and thread pools are not shared between
     * screens.
     */
    protected DownloadManager mDownloadManager = new DownloadManager();
    private ProgressDialog loadingDialog;

    protected abstract int provideLayoutResId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ProjectApp.addAct(this);
        setContentView(provideLayoutResId());
        ButterKnife.bind(this);
        mTitleBar = (TitleBar) findViewById(R.id.titlebar);
        if (mTitleBar != null) {
            mTitleBar.setTitlebarListener(this);
        }
        initView(savedInstanceState);
        initListener();
        initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume so that mContext points at the screen in front after returning from
        // another one.
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        // Closes any showing dialog so it does not outlive the screen's window.
        hideLoading();
        ProjectApp.removeAct(this);
        super.onDestroy();
    }

    @Override
    public void onLeftClicked() {
        onBackPressed();
    }

    @Override
    public void onRightClicked() {
    }

    @Override
    public void onActionClicked() {
    }

    @Override
    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(msg == null ? "加载中..." : msg);
        // One dialog is reused across calls, and it is not shown once the screen is finishing.
        if (!isFinishing()) loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showException(String msg) {
        CommonUtils.showToast(msg);
    }

    @Override
    public void showError(String msg) {
        CommonUtils.showToast(msg);
    }

    @Override
    public void showNetError() {
        CommonUtils.showToast("网络异常");
    }
}
