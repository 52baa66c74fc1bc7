/*
 * Looks up the banner image, the list and the refresh layout by id in the given source and stores
 * them in the activity's fields, and clears those fields again on unbind.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;

public class BillboardActivity$$ViewBinder<T extends BillboardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when the required
    // view is absent.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be released once the activity lets go of them.
    target.banner = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}
