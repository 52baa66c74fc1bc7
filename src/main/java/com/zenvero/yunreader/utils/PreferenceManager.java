/*
 * Keeps key/value pairs in the application's private "yunreader" preference file. save writes with
 * apply, so reads in this process see a value at once while the disk write happens later. get
 * chooses the typed getter from the class of its default value. A key saved as an Integer must
 * therefore be read with an Integer default, or SharedPreferences throws ClassCastException.
 */
package com.zenvero.yunreader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.app.ProjectApp;

/**
 * 本地偏好存储：基本类型按原类型保存，其余对象存为JSON
 */
public class PreferenceManager {
    private static SharedPreferences sp() {
        return ProjectApp.getInstance().getSharedPreferences("yunreader", Context.MODE_PRIVATE);
    }

    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            // Every other type is stored as fastjson text under the key. getValueByKey returns it
            // for parsing, and gives "" when the key is missing.
            editor.putString(key, JSON.toJSONString(value));
        }
        editor.apply();
    }

    public static String getValueByKey(String key) {
        return sp().getString(key, "");
    }

    /** 按默认值的类型读取 */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        // A default of another type goes through String.valueOf, so a Double 1.5 becomes "1.5",
        // and the result is always a String or null here.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
