/*
 * Fills a list of HuodongInfo rows with the entry's icon resource, title and content. A state
 * label's text and colour are chosen by isOpen. Every field, including the state label, is set on
 * each bind, so a recycled row keeps nothing from the entry it showed before.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.beans.HuodongInfo;

import java.util.List;

/**
 * 福利社活动列表：图标、标题、说明，及活动是否开放
 */
public class FulisheListAdapter extends BaseAdapter {
    private List<HuodongInfo> data;
    private LayoutInflater inflater;

    public FulisheListAdapter(Context context, List<HuodongInfo> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = inflater.inflate(R.layout.fulishe_list_item, parent, false);
        HuodongInfo info = data.get(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(info.getIcon());
        ((TextView) convertView.findViewById(R.id.title)).setText(info.getTitle());
        ((TextView) convertView.findViewById(R.id.content)).setText(info.getContent());
        TextView state = (TextView) convertView.findViewById(R.id.state);
        // One fixed label is used when the entry is open and another when it is not. Both branches
        // write the text, so a recycled row cannot keep the other state's label.
        state.setText(info.isOpen() ? "进行中" : "敬请期待");
        // The colour follows the same isOpen test as the label, using two fixed ARGB values, so
        // text and colour always agree.
        state.setTextColor(info.isOpen() ? 0xFFFF6633 : 0xFF999999);
        return convertView;
    }
}
