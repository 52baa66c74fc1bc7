/*
 * Looks up the record screen's list and refresh layout by id in the given source and assigns them
 * to the target activity, failing if either view is absent; unbind clears both fields.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VIPActivationRecordActivity$$ViewBinder<T extends VIPActivationRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the view fields so the activity stops holding views after unbinding.
    target.listView = null;
    target.refreshLayout = null;
  }
}
