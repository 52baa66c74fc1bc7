/*
 * Reads the screen width in pixels from the display metrics; getWidth returns the same value.
 */
package com.zenvero.yunreader.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class PhoneUtil {
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWidth(Context context) {
        return getDisplayWidth(context);
    }
}
