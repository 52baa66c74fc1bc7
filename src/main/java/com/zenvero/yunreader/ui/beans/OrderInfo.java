/*
 * An order with a name, an int price and a creation time kept as a String.
 */
package com.zenvero.yunreader.ui.beans;

/**
 * 订单
 *
 */

public class OrderInfo{
    private String name;
    /**
     * Kept as an int; OrderListAdapter concatenates it into a String with a suffix before display.
     */
    private int price;
    /**
     * Shown exactly as stored; no parsing or formatting is done here.
     */
    private String createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
