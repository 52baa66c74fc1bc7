/*
 * Binds the six row views of a list item (cover image, name, comment field, picture grid, rating
 * bar and star text) into the row holder by id, and nulls all six on unbind.
 */
package com.zenvero.yunreader.ui.activity.test;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;

public class ShangpingListAdapter$ViewHolder$$ViewBinder<T extends com.zenvero.yunreader.ui.activity.test.ShangpingListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with its quoted field description if the row layout lacks the
    // id, so the layout must define all six.
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.starContent, "field 'starContent'");
    target.starContent = finder.castView(view, R.id.starContent, "field 'starContent'");
  }

  /**
   * Unbind drops every view reference, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.cover = null;
    target.name = null;
    target.comment = null;
    target.gridView = null;
    target.ratingbar = null;
    target.starContent = null;
  }
}
