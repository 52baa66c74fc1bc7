/*
 * Looks up the VIP page's list and its activate and buy RippleViews by id in the source, failing
 * if any is missing, and assigns them to the target. Clicks on both buttons go to the target's one
 * onClick method. Unbind clears all three fields.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.widget.RippleView;

public class VIPActivity$$ViewBinder<T extends VIPActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.jihuo, "field 'jihuo' and method 'onClick'");
    target.jihuo = finder.castView(view, R.id.jihuo, "field 'jihuo'");
    // A debouncing listener drops rapid repeat taps, so a quick double tap does not open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both buttons share onClick; the target tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.goumai, "field 'goumai' and method 'onClick'");
    target.goumai = finder.castView(view, R.id.goumai, "field 'goumai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every bound view so the activity no longer refers to them after unbinding.
    target.listView = null;
    target.jihuo = null;
    target.goumai = null;
  }
}
