/*
 * Reports a change of a wheel's current item with its old and new values.
 */
package com.zenvero.yunreader.ui.widget.wheelview;

public interface OnWheelChangedListener {

    public void onChanged(WheelView wheel, int oldValue, int newValue);
}
