/*
 * A fixed entry with a title and content, and optionally an icon resource and an open flag. There
 * are no setters, so all values are fixed once it is built.
 */
package com.zenvero.yunreader.ui.beans;

/**
 * 福利社活动（本地固定数据）
 *
 */

public class HuodongInfo {
    private String title;
    private String content;
    private int icon;//图标资源
    /**
     * Read by FulisheListAdapter to choose the state label and its colour.
     */
    private boolean open;//活动是否开放

    /**
     * Leaves icon at 0 and open false, so FulisheListAdapter would show such an entry in its
     * not-open state.
     */
    public HuodongInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public HuodongInfo(String title, String content, int icon, boolean open) {
        this(title, content);
        this.icon = icon;
        this.open = open;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isOpen() {
        return open;
    }
}
