/*
 * Shows a table of contents with one text row per ContentsInfo, filled with the chapter name. Rows
 * are inflated only when no recycled row is given. The list is held by reference, and a null list
 * shows no rows.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.beans.ContentsInfo;

import java.util.List;

/**
 * 目录列表：每行一个章节名
 */
public class ContentsListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ContentsInfo> data;

    public ContentsListAdapter(Context context, List<ContentsInfo> list) {
        data = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returning zero for a null list lets the adapter be attached before any chapters have
        // been loaded.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position and is not tied to the chapter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is passed with attachToRoot false, so the layout params come from the parent
        // while the ListView itself adds the row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contents_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(data.get(position).getName());
        return convertView;
    }
}
