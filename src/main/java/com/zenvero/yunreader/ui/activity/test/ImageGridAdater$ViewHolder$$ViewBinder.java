/*
 * Looks up the image and del views of one grid cell and stores them in the holder's fields, in
 * that order; unbind sets both back to null.
 */
package com.zenvero.yunreader.ui.activity.test;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;

public class ImageGridAdater$ViewHolder$$ViewBinder<T extends com.zenvero.yunreader.ui.activity.test.ImageGridAdater.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the cell layout lacks that id.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = finder.castView(view, R.id.del, "field 'del'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.del = null;
  }
}
