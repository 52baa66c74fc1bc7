/*
 * Fills rows with a book's name, writer and summary, plus a cover that Picasso loads from the
 * server root URL followed by the book's cover path. The inflater is taken from the stored context
 * each time a row is created. BookListAdapter reuses these rows unchanged.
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
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 图书列表：封面、书名、作者、简介
 */
public class ListBookListAdapter extends BaseAdapter {
    /**
     * Used both for inflating rows and for Picasso.with.
     */
    private Context context;
    private List<BookInfo> data;

    public ListBookListAdapter(Context context, List<BookInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The count is the size of the held list, which getItem and getView index by the same
        // position.
        return data.size();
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
        // A row is inflated only when no recycled one is given; otherwise the recycled row is
        // refilled below.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.list_book_item, parent, false);
        BookInfo book = data.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(book.getName());
        ((TextView) convertView.findViewById(R.id.writer)).setText(book.getWriter());
        ((TextView) convertView.findViewById(R.id.summary)).setText(book.getSummary());
        // The URL is the root string and the cover path joined with nothing in between. If the
        // root is R and the path is P, the request goes to RP, so any separating slash must
        // already be in one of them. No placeholder is set before the load.
        Picasso.with(context).load(AppHttpClient.getRootUrl() + book.getCoverUrl()).into((ImageView) convertView.findViewById(R.id.cover));
        return convertView;
    }
}
