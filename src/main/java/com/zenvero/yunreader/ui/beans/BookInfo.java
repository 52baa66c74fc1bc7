/*
 * A Serializable book bean with plain getters and setters. Because it is Serializable, it can be
 * put into an Intent or Bundle as an extra. Unset fields keep Java defaults: strings are null,
 * ints are 0 and local is false.
 */
package com.zenvero.yunreader.ui.beans;

import java.io.Serializable;

/**
 * 图书
 *
 */

public class BookInfo implements Serializable{
    private int id;
    private String name;
    private String type;
    private String writer;
    private String summary;
    /**
     * A path relative to the server root. The book adapters prepend AppHttpClient.getRootUrl() to
     * it. BookGridAdapter treats an empty or null value as "no cover", while ListBookListAdapter
     * concatenates it unchecked.
     */
    private String coverUrl;
    private int count;
    private int price;
    private int originalPrice;
    private String ext;
    private String txtUrl;
    private String freeUrl;
    /**
     * Defaults to false; only setLocal changes it.
     */
    private boolean local;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getTxtUrl() {
        return txtUrl;
    }

    public void setTxtUrl(String txtUrl) {
        this.txtUrl = txtUrl;
    }

    public String getFreeUrl() {
        return freeUrl;
    }

    public void setFreeUrl(String freeUrl) {
        this.freeUrl = freeUrl;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
