/*
 * A table-of-contents chapter: its name, a file URL, and a flag that is true unless set otherwise.
 */
package com.zenvero.yunreader.ui.beans;

/**
 * 目录章节
 *
 */

public class ContentsInfo{
    private String name;
    private String fileUrl;
    /**
     * Defaults to true; only setNetwork(false) clears it.
     */
    private boolean network = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public boolean isNetwork() {
        return network;
    }

    public void setNetwork(boolean network) {
        this.network = network;
    }
}
