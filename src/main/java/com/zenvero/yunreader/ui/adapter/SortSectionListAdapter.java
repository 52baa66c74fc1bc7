/*
 * Fills a PinnedSectionListView in which SECTION items pin as headers and the other items are
 * their sub-sorts, each row showing its sortInfo name. The row type comes from each Item's type
 * field. That field picks both the layout used and whether the row pins.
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

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.List;

/**
 * 分类右侧列表：一级分类为固定在顶部的标题(type 1)，其下为子分类(type 0)
 */
public class SortSectionListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private LayoutInflater inflater;
    private List<Item> data;

    public SortSectionListAdapter(Context context, List<Item> data) {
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
    public int getViewTypeCount() {
        // Two view types, so every Item.type must be 0 or 1. BaseAdapter requires each view type
        // to lie below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the item's type keeps recycling within one type, so a header view is never
        // handed to a sub-sort row or the other way round.
        return data.get(position).type;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only rows of the SECTION type stay pinned at the top while scrolling.
        return viewType == Item.SECTION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = data.get(position);
        if (convertView == null) {
            // The layout is picked from this item's type. Because recycled views match by type,
            // this choice only has to be made when a row is first inflated.
            convertView = inflater.inflate(item.type == Item.SECTION ? R.layout.sort_section_item : R.layout.sort_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(item.sortInfo.getName());
        return convertView;
    }
}
