/*
 * Fills order rows with each order's name, creation time and price. The price is shown with a
 * fixed currency suffix appended. Rows are inflated only when no recycled one is given, and all
 * three texts are overwritten on each bind.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.beans.OrderInfo;

import java.util.List;

/**
 * 订单列表：名称、时间、书币
 */
public class OrderListAdapter extends BaseAdapter {

    private List<OrderInfo> data;
    private LayoutInflater inflater;

    public OrderListAdapter(Context context, List<OrderInfo> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is the size of the held list, which getItem and getView read by the same
        // position.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not anything taken from the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_item, parent, false);
        }
        OrderInfo info = data.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(info.getName());
        ((TextView) convertView.findViewById(R.id.createTime)).setText(info.getCreateTime());
        ((TextView) convertView.findViewById(R.id.price)).setText(info.getPrice() + "书币");
        return convertView;
    }
}
