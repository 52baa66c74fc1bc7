/*
 * Wraps a local File together with two UI flags, checked and editMode, both false until set.
 */
package com.zenvero.yunreader.ui.beans;

import java.io.File;

/**
 * 本地文件
 *
 */

public class FileInfo{
    private File file;
    private boolean checked;
    /**
     * Kept per entry, so each file carries its own copy of the flag.
     */
    private boolean editMode;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
