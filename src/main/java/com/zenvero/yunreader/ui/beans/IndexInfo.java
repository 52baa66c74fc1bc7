/*
 * Home-page payload grouping three image lists, a book list, a book-list list and a layout
 * template number.
 */
package com.zenvero.yunreader.ui.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Loading图实体
 *
 */

public class IndexInfo {
    /**
     * Every list starts empty rather than null, so readers can iterate before any setter runs; a
     * setter passing null replaces it with null.
     */
    private List<ImageAdverInfo> adverImg = new ArrayList<>();
    private List<ImageAdverInfo> bannerImg = new ArrayList<>();
    private List<ImageAdverInfo> startImg = new ArrayList<>();
    private List<BookInfo> bookList = new ArrayList<>();
    private List<BookListInfo> booklistList = new ArrayList<>();
    /**
     * Template number is 0 until set.
     */
    private int template;

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    /**
     * Getters return the stored list itself, so changes made through them alter this object.
     */
    public List<ImageAdverInfo> getAdverImg() {
        return adverImg;
    }

    public void setAdverImg(List<ImageAdverInfo> adverImg) {
        this.adverImg = adverImg;
    }

    public List<ImageAdverInfo> getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(List<ImageAdverInfo> bannerImg) {
        this.bannerImg = bannerImg;
    }

    public List<ImageAdverInfo> getStartImg() {
        return startImg;
    }

    public void setStartImg(List<ImageAdverInfo> startImg) {
        this.startImg = startImg;
    }

    public List<BookInfo> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookInfo> bookList) {
        this.bookList = bookList;
    }

    public List<BookListInfo> getBooklistList() {
        return booklistList;
    }

    public void setBooklistList(List<BookListInfo> booklistList) {
        this.booklistList = booklistList;
    }
}
