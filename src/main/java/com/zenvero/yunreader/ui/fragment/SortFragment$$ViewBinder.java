/*
 * Fills SortFragment's status-bar spacer, tab strip and view pager from the inflated layout by id,
 * and clears all three fields again on unbind. Each findRequiredView call fails with its field
 * description when the id is absent, and castView converts tabs and viewPager to their declared
 * types.
 */
package com.zenvero.yunreader.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;

public class SortFragment$$ViewBinder<T extends com.zenvero.yunreader.ui.fragment.SortFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.statusBarView = view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.statusBarView = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
