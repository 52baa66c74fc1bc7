/*
 * A single hot-search entry, holding only a name.
 */
package com.zenvero.yunreader.ui.beans;

/**
 * 热门搜索
 *
 */

public class HotSearchInfo{
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
