/*
 * Keeps the local bookshelf in one SQLite table: each row holds a book serialized to JSON, keyed
 * by the book's id, with a timestamp that sets its place on the shelf. Saving a book writes its
 * row with the current time, updateTimestamp moves an existing book to the top, and getBookList
 * reads every row newest first and parses it back. saveBookInfos rewrites the whole table in one
 * transaction so that the stored order matches the given list.
 */
package com.zenvero.yunreader.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.ui.beans.BookInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地书架：书籍以JSON保存，按最近打开时间排序
 */
public class BookDataHelper extends SQLiteOpenHelper {

    public BookDataHelper(Context context) {
        super(context, "shelf.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE book (id INTEGER PRIMARY KEY, json TEXT, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void insert(SQLiteDatabase db, BookInfo bookInfo, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("id", bookInfo.getId());
        values.put("json", JSON.toJSONString(bookInfo));
        values.put("timestamp", timestamp);
        // REPLACE removes any row with the same id first, so saving a book already on the shelf
        // updates its JSON and time instead of failing.
        db.insertWithOnConflict("book", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveBookInfo(BookInfo bookInfo) {
        insert(getWritableDatabase(), bookInfo, System.currentTimeMillis());
    }

    /** 用给定列表替换整个书架，保持列表顺序 */
    public void saveBookInfos(List<BookInfo> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete runs inside the transaction, so a failure partway through leaves the old
            // shelf, because endTransaction without setTransactionSuccessful discards the changes.
            db.delete("book", null, null);
            long now = System.currentTimeMillis();
            for (int i = 0; i < list.size(); i++) {
                // Times drop by one millisecond per position: with now = 1000 the first three
                // books get 1000, 999 and 998, and so come back in list order from the timestamp
                // DESC query.
                insert(db, list.get(i), now - i);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<BookInfo> getBookList() {
        List<BookInfo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("book", new String[]{"json"}, null, null, null, null, "timestamp DESC");
        while (cursor.moveToNext()) {
            list.add(JSON.parseObject(cursor.getString(0), BookInfo.class));
        }
        cursor.close();
        return list;
    }

    public void updateTimestamp(BookInfo bookInfo) {
        ContentValues values = new ContentValues();
        values.put("timestamp", System.currentTimeMillis());
        // Only a row with a matching id changes; a book that was never saved stays off the shelf.
        getWritableDatabase().update("book", values, "id = ?", new String[]{String.valueOf(bookInfo.getId())});
    }

    /**
     * Returns the number of rows removed, 0 when the id was not on the shelf.
     */
    public int deleteBookInfo(int id) {
        return getWritableDatabase().delete("book", "id = ?", new String[]{String.valueOf(id)});
    }
}
