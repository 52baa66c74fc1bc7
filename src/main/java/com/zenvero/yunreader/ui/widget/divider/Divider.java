/*
 * RecyclerView item decoration that also reports its own width and height.
 */
package com.zenvero.yunreader.ui.widget.divider;

import android.support.v7.widget.RecyclerView;

public abstract class Divider extends RecyclerView.ItemDecoration {
    public abstract int getWidth();

    public abstract int getHeight();
}
