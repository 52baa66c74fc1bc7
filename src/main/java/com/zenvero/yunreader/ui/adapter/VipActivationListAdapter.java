/*
 * Fills activation-record rows with each VIPReleaseInfo's name and its expiry time after a fixed
 * label. Rows are inflated only when no recycled row is given, and both texts are overwritten on
 * each bind.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.beans.VIPReleaseInfo;

import java.util.List;

/**
 * 激活记录列表：激活的版本和到期时间
 */
public class VipActivationListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<VIPReleaseInfo> data;

    public VipActivationListAdapter(Context context, List<VIPReleaseInfo> data) {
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
        // The id is the position, not the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vip_activation_list_item, parent, false);
        }
        VIPReleaseInfo info = data.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(info.getName());
        ((TextView) convertView.findViewById(R.id.time)).setText("到期时间：" + info.getVipTime());
        return convertView;
    }
}
