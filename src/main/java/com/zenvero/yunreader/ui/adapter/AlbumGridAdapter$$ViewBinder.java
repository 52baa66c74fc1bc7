/*
 * Looks up AlbumGridAdapter's item_iv and item_select_iv views under the given source and casts
 * them to ImageView. Binding fails if either id is missing.
 */
package com.zenvero.yunreader.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;

public class AlbumGridAdapter$$ViewBinder<T extends AlbumGridAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_iv, "field 'itemIv'");
    target.itemIv = finder.castView(view, R.id.item_iv, "field 'itemIv'");
    view = finder.findRequiredView(source, R.id.item_select_iv, "field 'itemSelectIv'");
    target.itemSelectIv = finder.castView(view, R.id.item_select_iv, "field 'itemSelectIv'");
  }

  /**
   * Clears both fields that bind set.
   */
  @Override public void unbind(T target) {
    target.itemIv = null;
    target.itemSelectIv = null;
  }
}
