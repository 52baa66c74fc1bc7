/*
 * Fills a grid of HuodongInfo cells with each entry's title and content text, read by position
 * from a list held by reference. A cell is inflated only when no recycled one is passed in, and
 * both texts are overwritten on every bind.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.beans.HuodongInfo;

import java.util.List;

/**
 * 福利社活动宫格：标题与说明
 */
public class FulisheGridAdapter extends BaseAdapter {
    private List<HuodongInfo> data;
    private LayoutInflater inflater;

    public FulisheGridAdapter(Context context, List<HuodongInfo> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid rather than a crash.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not anything taken from the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is passed with attachToRoot false, so the cell takes layout params from the
        // grid without being added to it here.
        if (convertView == null) convertView = inflater.inflate(R.layout.fulishe_grid_item, parent, false);
        HuodongInfo info = data.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(info.getTitle());
        ((TextView) convertView.findViewById(R.id.content)).setText(info.getContent());
        return convertView;
    }
}
