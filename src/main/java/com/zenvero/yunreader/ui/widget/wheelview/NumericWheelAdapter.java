/*
 * Supplies a wheel with the integers from min to max inclusive, each shown through format; min 1
 * and max 12 give 12 items, and index 0 shows min.
 */
package com.zenvero.yunreader.ui.widget.wheelview;

/**
 * 从min到max的数字，按format显示
 */
public class NumericWheelAdapter implements WheelAdapter {
    private final int min, max;
    private final String format;

    public NumericWheelAdapter(int min, int max, String format) {
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public String getItem(int index) {
        // An index outside 0..count-1 yields null instead of a formatted number, so callers must
        // accept null.
        return index < 0 || index >= getItemsCount() ? null : String.format(format, min + index);
    }

    @Override
    public int getMaximumLength() {
        // Only the two ends are formatted and compared; "%02d" over 1..12 gives 2.
        return Math.max(String.format(format, min).length(), String.format(format, max).length());
    }
}
