/*
 * Counts null, empty and whitespace-only strings as empty, using trim.
 */
package com.zenvero.yunreader.utils;

public class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
