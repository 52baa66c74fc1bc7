/*
 * Fills template rows with the name and a selection marker shown only for the selected template.
 * Selection is read from each TemplateInfo, so the caller changes the flags and notifies the
 * adapter to move the marker.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.beans.TemplateInfo;

import java.util.List;

/**
 * 模板列表：名称和选中标记
 */
public class TemplateListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TemplateInfo> data;

    public TemplateListAdapter(Context context, List<TemplateInfo> data) {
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
        // The id is the position, not the template.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled one is given; the name and the marker
            // are both reset below.
            convertView = inflater.inflate(R.layout.template_list_item, parent, false);
        }
        TemplateInfo info = data.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(info.getName());
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
        // when the selection moves.
        convertView.findViewById(R.id.selected).setVisibility(info.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
