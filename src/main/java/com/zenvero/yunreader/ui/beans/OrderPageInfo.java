/*
 * Carries a list of orders on top of BaseInfo; the list starts empty rather than null until
 * setOrderList replaces it.
 */
package com.zenvero.yunreader.ui.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 *
 */

public class OrderPageInfo extends BaseInfo{
    private List<OrderInfo> orderList = new ArrayList<>();

    public List<OrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderInfo> orderList) {
        this.orderList = orderList;
    }
}
