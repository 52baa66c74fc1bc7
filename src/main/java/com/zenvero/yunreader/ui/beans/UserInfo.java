/*
 * Holds a user's profile fields and is Serializable, so it can go into an Intent or Bundle as a
 * Serializable extra. Every field except templateVip is a String, counts and times included, so
 * callers parse or format them themselves.
 */
package com.zenvero.yunreader.ui.beans;

import java.io.Serializable;

/**
 * 个人信息
 *
 */

public class UserInfo implements Serializable{
    private String name;
    private String account;
    /**
     * Image location kept as plain text; nothing here checks that it is a usable URL.
     */
    private String imgUrl;
    private String sex;
    private String address;
    /**
     * Kept as free text, so a DateDialog result or any other format can be stored unchanged.
     */
    private String birthday;
    private String interest;
    /**
     * Times are stored as text in whatever format they arrive in; this class neither parses nor
     * validates them.
     */
    private String createTime;
    private String lastTime;
    /**
     * Login, share and book counts are Strings, so they must be parsed before any arithmetic and
     * are null when never set.
     */
    private String loginNum;
    private String shareNum;
    private String bookNum;
    private String templateName;
    /**
     * The only numeric field; it is 0 when never set, the same as an explicit 0.
     */
    private int templateVip;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getLoginNum() {
        return loginNum;
    }

    public void setLoginNum(String loginNum) {
        this.loginNum = loginNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getBookNum() {
        return bookNum;
    }

    public void setBookNum(String bookNum) {
        this.bookNum = bookNum;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getTemplateVip() {
        return templateVip;
    }

    public void setTemplateVip(int templateVip) {
        this.templateVip = templateVip;
    }
}
