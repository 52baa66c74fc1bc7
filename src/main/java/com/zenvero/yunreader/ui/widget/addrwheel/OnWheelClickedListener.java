package com.zenvero.yunreader.ui.widget.addrwheel;

/**
 * Notified with the index of the item tapped on a wheel.
 */
public interface OnWheelClickedListener {

    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
