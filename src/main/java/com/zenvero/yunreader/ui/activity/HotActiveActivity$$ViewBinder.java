/*
 * Binds HotActiveActivity's bg, submit and share image views and sends taps on submit and share to
 * the same onClick(View), which tells them apart by the clicked view's id.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;

public class HotActiveActivity$$ViewBinder<T extends com.zenvero.yunreader.ui.activity.HotActiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = finder.<ImageView>castView(view, R.id.bg, "field 'bg'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.<ImageView>castView(view, R.id.submit, "field 'submit'");
    // p0 is the tapped view, passed on so onClick can switch on its id; the debouncing wrapper
    // drops immediate repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = finder.<ImageView>castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the three fields only; the listeners remain on the views.
    target.bg = null;
    target.submit = null;
    target.share = null;
  }
}
