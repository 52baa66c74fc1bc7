/*
 * Binds ChooseTemplateActivity's list and submit views from the source; each must exist and match
 * its field's type. Debounced clicks on submit go to the target's no-argument onClick, and unbind
 * clears both fields.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;

public class ChooseTemplateActivity$$ViewBinder<T extends com.zenvero.yunreader.ui.activity.ChooseTemplateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed on, since submit is the only view wired to this handler.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.submit = null;
  }
}
