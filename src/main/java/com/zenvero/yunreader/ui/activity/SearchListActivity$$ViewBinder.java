/*
 * Generated ButterKnife binder that wires the search list screen's views into the activity's
 * fields. bind looks up each view by resource id and stores it on the target. It gives the three
 * sort tabs a click listener that forwards to the activity's single onClick. unbind nulls the same
 * nine fields so the activity stops pointing at its old views. bind must run after the layout is
 * inflated, because every lookup is required.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchListActivity$$ViewBinder<T extends com.zenvero.yunreader.ui.activity.SearchListActivity>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws, with the quoted description in its message, when the layout has
   * no view with that id. So a renamed or removed id fails here at bind time rather than later as
   * a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filterLayout, "field 'filterLayout'");
    target.filterLayout = view;
    view = finder.findRequiredView(source, R.id.recommend, "field 'recommend' and method 'onClick'");
    // castView casts to the type of the field being assigned, TextView here, and fails with the
    // description if the view is some other class.
    target.recommend = finder.castView(view, R.id.recommend, "field 'recommend'");
    // All three tabs get their own listener, and every listener calls the same target.onClick. The
    // activity tells the tabs apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recommend_line, "field 'recommendLine'");
    target.recommendLine = view;
    view = finder.findRequiredView(source, R.id.lastest, "field 'lastest' and method 'onClick'");
    target.lastest = finder.castView(view, R.id.lastest, "field 'lastest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lastest_line, "field 'lastestLine'");
    target.lastestLine = view;
    view = finder.findRequiredView(source, R.id.hotest, "field 'hotest' and method 'onClick'");
    target.hotest = finder.castView(view, R.id.hotest, "field 'hotest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hotest_line, "field 'hotestLine'");
    target.hotestLine = view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views and
   * still hold the target.
   */
  @Override public void unbind(T target) {
    target.filterLayout = null;
    target.recommend = null;
    target.recommendLine = null;
    target.lastest = null;
    target.lastestLine = null;
    target.hotest = null;
    target.hotestLine = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}
