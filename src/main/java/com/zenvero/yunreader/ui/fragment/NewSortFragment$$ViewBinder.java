/*
 * Binds the category fragment's status bar spacer, navigation list and section list from its
 * inflated view by id, failing with the quoted description if an id is missing. unbind nulls all
 * three fields, which lets the fragment's code test whether its view is gone.
 */
package com.zenvero.yunreader.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;

public class NewSortFragment$$ViewBinder<T extends NewSortFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // The spacer is kept as a plain View, so no cast is needed.
    target.statusBarView = view;
    view = finder.findRequiredView(source, R.id.naviListView, "field 'naviListView'");
    target.naviListView = finder.castView(view, R.id.naviListView, "field 'naviListView'");
    view = finder.findRequiredView(source, R.id.sortListView, "field 'sortListView'");
    target.sortListView = finder.castView(view, R.id.sortListView, "field 'sortListView'");
  }

  @Override public void unbind(T target) {
    target.statusBarView = null;
    target.naviListView = null;
    target.sortListView = null;
  }
}
