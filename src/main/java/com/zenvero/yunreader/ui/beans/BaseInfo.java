/*
 * Common response base that holds an error code and a URL, with checks that read the code as a
 * status.
 */
package com.zenvero.yunreader.ui.beans;

import java.io.Serializable;

/**
 * 响应基础实体
 *
 */

public class BaseInfo implements Serializable{
    /**
     * Shared instance returned by both static getters; the public constructor still allows
     * separate instances.
     */
    private static final BaseInfo ourInstance = new BaseInfo();
    private String error="";
    private String url="";

    public BaseInfo() {
    }

    public static BaseInfo getInstance() {
        return ourInstance;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static BaseInfo getOurInstance() {
        return ourInstance;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * True only when the code is exactly "0"; the default empty code counts as neither success nor
     * need-login.
     */
    public boolean isNoError(){
        return error.equals("0")?true:false;
    }
    public boolean isNeedLogin(){
        return error.equals("1")?true:false;
    }
}
