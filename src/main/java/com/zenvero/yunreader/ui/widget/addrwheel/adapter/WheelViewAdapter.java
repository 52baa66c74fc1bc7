/*
 * Contract for a wheel widget's view source: item count, a view per index, an empty filler view,
 * and registration of data-change observers.
 */
package com.zenvero.yunreader.ui.widget.addrwheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {


    public int getItemsCount();


    public View getItem(int index, View convertView, ViewGroup parent);


    public View getEmptyItem(View convertView, ViewGroup parent);


    public void registerDataSetObserver(DataSetObserver observer);


    public void unregisterDataSetObserver(DataSetObserver observer);

}
