/*
 * Turns each hot search entry into a tag view for a flow layout, inflating one TextView per tag
 * and showing the entry's name.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.beans.HotSearchInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HotSearchAdapter extends TagAdapter<HotSearchInfo> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Leaves context and inflater unset, while getView relies on the inflater that only the other
     * constructor sets.
     */
    public HotSearchAdapter(List<HotSearchInfo> datas) {
        super(datas);
    }
    public HotSearchAdapter(Context context, List<HotSearchInfo> datas) {
        super(datas);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public View getView(FlowLayout parent, int position, HotSearchInfo data) {
        // A new view is inflated for every tag, with no parent.
        TextView tv = (TextView) inflater.inflate(R.layout.hot_search_item,null);
        tv.setText(data.getName());
        return tv;
    }
}
