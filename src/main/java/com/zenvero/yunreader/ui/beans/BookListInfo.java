/*
 * A Serializable book-list bean with the list's details and its books. Its bookList holds BookInfo
 * objects, which are themselves Serializable, so the whole structure can be serialized together.
 */
package com.zenvero.yunreader.ui.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 书单
 *
 */

public class BookListInfo implements Serializable{
    private int id;
    private String name;
    private String tag;
    private String author;
    private String summary;
    /**
     * Only stored here; no code in this bean builds a URL from it.
     */
    private String coverUrl;
    private int count;
    /**
     * Only stored and returned; nothing in this bean interprets it.
     */
    private int add;
    /**
     * Starts empty, so getBookList returns a non-null list unless setBookList is given null.
     */
    private List<BookInfo> bookList = new ArrayList<>();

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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public int getAdd() {
        return add;
    }

    public void setAdd(int add) {
        this.add = add;
    }

    public List<BookInfo> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookInfo> bookList) {
        this.bookList = bookList;
    }
}
