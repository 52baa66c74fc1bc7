/*
 * Row of a sectioned list: a type tag marking a plain entry (ITEM) or a section header (SECTION),
 * plus its SortInfo.
 */
package com.zenvero.yunreader.ui.beans;

/**
 * 有序列表item
 *
 */

public class Item {
    public static final int ITEM = 0;
    public static final int SECTION = 1;
    public final int type;
    public final SortInfo sortInfo;
    /**
     * Both positions are left at 0 by the constructor and must be filled in by whoever builds the
     * list.
     */
    public int sectionPosition;
    public int listPosition;

    public Item(int type, SortInfo sortInfo) {
        this.type = type;
        this.sortInfo = sortInfo;
    }

    public SortInfo getSortInfo(){
        return sortInfo;
    }
}
