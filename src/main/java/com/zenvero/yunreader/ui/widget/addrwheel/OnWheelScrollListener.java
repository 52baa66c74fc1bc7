package com.zenvero.yunreader.ui.widget.addrwheel;

/**
 * Notified once when a wheel starts scrolling and once when it stops.
 */
public interface OnWheelScrollListener {


    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    public void onScrollingStarted(WheelView wheel);


    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    public void onScrollingFinished(WheelView wheel);
}
