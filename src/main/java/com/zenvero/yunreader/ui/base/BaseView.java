/*
 * Callbacks a screen implements so callers can report loading, failures and network errors.
 */
package com.zenvero.yunreader.ui.base;

/**
 * 自定义view接口
 *
 */

public interface BaseView {
    void showException(String msg);

    void showLoading(String msg);

    void hideLoading();

    void showError(String string);

    void showNetError();
}
