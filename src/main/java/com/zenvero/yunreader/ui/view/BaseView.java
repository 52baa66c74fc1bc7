/*
 * Callbacks a screen implements to show loading, errors, exceptions and network failure.
 */
package com.zenvero.yunreader.ui.view;

public interface BaseView {
    void showLoading(String message);

    void hideLoading();

    void showException(String message);

    void showNetError();

    void showError(String message);

}
