/*
 * Fills the left-side navigation list with one row per Item, showing its sortInfo name. Background
 * and text colour are chosen by the sortInfo's selected flag. Selection lives in the SortInfo
 * objects, so the caller flips those flags and notifies the adapter to move the highlight.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.beans.Item;

import java.util.List;

/**
 * 分类左侧导航：一级分类，选中的一项高亮
 */
public class NavagationListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Item> data;

    public NavagationListAdapter(Context context, List<Item> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.navagation_list_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        // Reads through Item.sortInfo, so each Item in the list needs a sortInfo set.
        name.setText(data.get(position).sortInfo.getName());
        boolean selected = data.get(position).sortInfo.isSelected();
        // Background and text colour are both written in each branch, so a recycled row never
        // keeps another row's highlight.
        convertView.setBackgroundColor(selected ? 0xFFFFFFFF : 0xFFF2F2F2);
        // The text colour follows the same selected flag as the background, using two fixed ARGB
        // values.
        name.setTextColor(selected ? 0xFF339AFE : 0xFF333333);
        return convertView;
    }
}
