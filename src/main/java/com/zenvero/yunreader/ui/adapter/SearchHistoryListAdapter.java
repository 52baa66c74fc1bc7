/*
 * Shows past search strings, one per row. The inflated layout's root view is used directly as the
 * row's text. Rows are inflated from the stored context only when no recycled row is passed in.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvero.yunreader.R;

import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryListAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;

    public SearchHistoryListAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The count is the size of the held list.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not anything derived from the string.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when none is recycled; otherwise the recycled row is
        // refilled.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false);
        ((TextView) convertView).setText(data.get(position));
        return convertView;
    }
}
