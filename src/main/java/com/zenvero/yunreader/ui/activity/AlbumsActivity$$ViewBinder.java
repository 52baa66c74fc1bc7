/*
 * Binds AlbumsActivity's single recyclerView field from the layout source, failing with the quoted
 * description if the view is absent, and nulls it again on unbind.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;

public class AlbumsActivity$$ViewBinder<T extends com.zenvero.yunreader.ui.activity.AlbumsActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
