/*
 * Holds one VIP release: an id, a name, a cover image location, a VIP time and a flag for whether
 * it is VIP. It is Serializable, so it can be passed as a Serializable extra.
 */
package com.zenvero.yunreader.ui.beans;

import java.io.Serializable;

/**
 * VIP版本
 *
 */

public class VIPReleaseInfo implements Serializable{
    private int id;
    private String name;
    private String coverUrl;
    /**
     * A String, so the format of this date or duration is left to whoever parses it.
     */
    private String vipTime;
    private boolean vip;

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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getVipTime() {
        return vipTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
