/*
 * An advert image with a cover URL and a link URL, both null until set.
 */
package com.zenvero.yunreader.ui.beans;

/**
 * 广告图
 *
 */

public class ImageAdverInfo{
    private String coverUrl;
    private String linkUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
