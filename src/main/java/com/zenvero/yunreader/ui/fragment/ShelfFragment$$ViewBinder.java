/*
 * Fills ShelfFragment's statusBarView and gridView from the inflated layout by id, and sets both
 * back to null on unbind. findRequiredView fails with the given field description when the id is
 * absent, and castView gives gridView its declared type.
 */
package com.zenvero.yunreader.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;

public class ShelfFragment$$ViewBinder<T extends com.zenvero.yunreader.ui.fragment.ShelfFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.statusBarView = view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.statusBarView = null;
    target.gridView = null;
  }
}
