/*
 * Shows TemplateInfo names in the platform single-choice row. Each row is ticked from the
 * template's own selected flag rather than from the list view's choice mode.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zenvero.yunreader.ui.beans.TemplateInfo;

import java.util.List;

/**
 * 单选列表：模板名称，选中项打勾
 */
public class SingleChoiceListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TemplateInfo> data;

    public SingleChoiceListAdapter(Context context, List<TemplateInfo> data) {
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
            // The root of the platform single-choice layout is a CheckedTextView, which is what
            // makes the cast below valid.
            convertView = inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView text = (CheckedTextView) convertView;
        text.setText(data.get(position).getName());
        // The check mark comes from the model. The caller updates the TemplateInfo flags and
        // notifies the adapter, and then each rebind applies them.
        text.setChecked(data.get(position).isSelected());
        return convertView;
    }
}
