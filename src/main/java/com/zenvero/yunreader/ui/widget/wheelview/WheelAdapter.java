/*
 * Text source for a wheel: item count, item text and longest length.
 */
package com.zenvero.yunreader.ui.widget.wheelview;

public interface WheelAdapter {

    public int getItemsCount();


    public String getItem(int index);
    public int getMaximumLength();
}
