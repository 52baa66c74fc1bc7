package com.zenvero.yunreader.ui.widget.addrwheel;

/**
 * Notified with the old and new current item whenever a wheel in this package changes selection.
 */
public interface OnWheelChangedListener {

    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    public void onChanged(WheelView wheel, int oldValue, int newValue);
}
