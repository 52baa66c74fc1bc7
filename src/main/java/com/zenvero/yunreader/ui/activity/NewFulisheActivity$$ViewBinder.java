/*
 * Looks up four views in a NewFulisheActivity layout by id and stores them in the activity's
 * fields. It also routes clicks on the qiandao image to the activity's onClick(). unbind clears
 * the same fields so the views are no longer held.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.widget.NoScrollListView;

public class NewFulisheActivity$$ViewBinder<T extends NewFulisheActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.statusBarView = view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.topBg, "field 'topBg'");
    target.topBg = view;
    // The description string ends up in ButterKnife's error message if the id is missing from the
    // layout, and findRequiredView then fails instead of returning null.
    view = finder.findRequiredView(source, R.id.qiandao, "field 'qiandao' and method 'onClick'");
    target.qiandao = finder.castView(view, R.id.qiandao, "field 'qiandao'");
    // Debouncing filters out clicks that arrive in quick succession, so a rapid double tap does
    // not fire two sign-in requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.statusBarView = null;
    target.listview = null;
    target.topBg = null;
    target.qiandao = null;
  }
}
