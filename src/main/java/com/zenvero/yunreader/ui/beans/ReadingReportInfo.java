/*
 * Reading-report response carrying login, read and book counts as strings plus its own error code.
 */
package com.zenvero.yunreader.ui.beans;

import java.io.Serializable;

/**
 * 阅读报告
 *
 */

public class ReadingReportInfo implements Serializable{
    /**
     * Unlike BaseInfo, error here has no default and no status helpers, so it is null until set
     * and callers must compare it themselves.
     */
    private String error;
    private String loginNum;
    private String readNum;
    private String bookNum;

    public String getLoginNum() {
        return loginNum;
    }

    public void setLoginNum(String loginNum) {
        this.loginNum = loginNum;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getBookNum() {
        return bookNum;
    }

    public void setBookNum(String bookNum) {
        this.bookNum = bookNum;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
