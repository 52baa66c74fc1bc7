/*
 * Binds FulisheActivity's four view fields by resource id and sends taps on the qiandao view to
 * the activity's no-argument onClick(); unbind clears the same four fields.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.widget.NoScrollGridView;

public class FulisheActivity$$ViewBinder<T extends com.zenvero.yunreader.ui.activity.FulisheActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so a
    // missing view shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.statusBarView = view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.<NoScrollGridView>castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.topBg, "field 'topBg'");
    target.topBg = view;
    view = finder.findRequiredView(source, R.id.qiandao, "field 'qiandao' and method 'onClick'");
    target.qiandao = finder.<TextView>castView(view, R.id.qiandao, "field 'qiandao'");
    // The debouncing wrapper suppresses repeat taps delivered in immediate succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the view.
    target.statusBarView = null;
    target.gridView = null;
    target.topBg = null;
    target.qiandao = null;
  }
}
