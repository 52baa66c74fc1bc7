/*
 * Lists the books of a book list with the same rows as ListBookListAdapter and adds nothing of its
 * own.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;

import com.zenvero.yunreader.ui.beans.BookInfo;

import java.util.List;

/**
 * 书单详情里的图书，行同图书列表
 */
public class BookListAdapter extends ListBookListAdapter {
    public BookListAdapter(Context context, List<BookInfo> data) {
        super(context, data);
    }
}
