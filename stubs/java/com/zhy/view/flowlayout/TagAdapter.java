// Stands in for TagAdapter (com.zhy.view.flowlayout): makes one view per item for a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags from the (changed) list. */
    public void notifyDataChanged() {
        if (layout != null) layout.showTags();
    }

    View view(FlowLayout parent, int position) {
        return getView(parent, position, datas.get(position));
    }
}
