/*
 * Holds a template's id, name and selection flag. Unlike the other beans here it is not
 * Serializable, so it cannot go into an Intent or Bundle as a Serializable extra.
 */
package com.zenvero.yunreader.ui.beans;

/**
 * 模板（业务/版本）
 *
 */

public class TemplateInfo{
    private int id;
    private String name;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
