/*
 * Fills a grid of book cells, each showing the book's name and its cover. Picasso loads the cover
 * from the server root URL followed by the book's cover path. The list is held by reference, so
 * the caller changes it and then notifies the adapter. A null list shows an empty grid.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.beans.BookInfo;
import com.zenvero.yunreader.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 书架网格：封面和书名
 */
public class BookGridAdapter extends BaseAdapter {
    /**
     * Kept so each bind can hand it to Picasso.with.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<BookInfo> data;

    public BookGridAdapter(Context context, List<BookInfo> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so getItem and getView are not asked for any position.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when no recycled one is passed in. Both the name and the
        // cover are set on every bind, so nothing from a recycled cell's previous book is left
        // behind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.book_grid_item, parent, false);
        }
        BookInfo info = data.get(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.cover);
        ((TextView) convertView.findViewById(R.id.name)).setText(info.getName());
        // With no cover path the network is skipped entirely, and the default image is set
        // explicitly so a recycled cell drops its previous book's cover.
        if (!StringUtil.isEmpty(info.getCoverUrl())) {
            Picasso.with(context).load(AppHttpClient.getRootUrl() + info.getCoverUrl()).placeholder(R.drawable.book_cover_default).into(cover);
        } else {
            cover.setImageResource(R.drawable.book_cover_default);
        }
        return convertView;
    }
}
