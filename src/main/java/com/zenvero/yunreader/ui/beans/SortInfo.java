/*
 * A serializable category node whose children list makes a tree; SortListFragment receives one
 * through its arguments and shows the names of its children.
 */
package com.zenvero.yunreader.ui.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 *
 */

public class SortInfo implements Serializable{
    private int id;
    private String name;
    /**
     * The parent is only an id; nothing here connects it to any children list.
     */
    private int parent;
    /**
     * Empty by default. SortListFragment looks up a child by the tapped row index, so the order of
     * this list is the order of the rows.
     */
    private List<SortInfo> children = new ArrayList<>();
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public List<SortInfo> getChildren() {
        return children;
    }

    public void setChildren(List<SortInfo> children) {
        this.children = children;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
