/*
 * Response for the user's book-coin page, adding amount, red and book-count strings to the
 * inherited error code and URL.
 */
package com.zenvero.yunreader.ui.beans;

/**
 * 我的-我的书币界面
 *
 */

public class FoundInfo extends BaseInfo{

    /**
     * These values are strings and stay null until set.
     */
    private String amount;
    private String red;
    private String bookNum;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRed() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public String getBookNum() {
        return bookNum;
    }

    public void setBookNum(String bookNum) {
        this.bookNum = bookNum;
    }
}
