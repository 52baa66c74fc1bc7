/*
 * Carries a list of books on top of BaseInfo; the list starts empty rather than null until
 * setBookList replaces it.
 */
package com.zenvero.yunreader.ui.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步书架
 *
 */

public class ShelfPageInfo extends BaseInfo{
    private List<BookInfo> bookList = new ArrayList<>();

    public List<BookInfo> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookInfo> bookList) {
        this.bookList = bookList;
    }
}
