/*
 * Click callbacks for a title bar's left, right and action controls.
 */
package com.zenvero.yunreader.ui.widget.titlebar;

public interface ITitleBar {

    void onLeftClicked();

    void onRightClicked();

    void onActionClicked();
}
