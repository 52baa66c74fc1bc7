/*
 * Notified when a wheel starts and when it finishes scrolling.
 */
package com.zenvero.yunreader.ui.widget.wheelview;

public interface OnWheelScrollListener {


    public void onScrollingStarted(WheelView wheel);

    public void onScrollingFinished(WheelView wheel);
}
