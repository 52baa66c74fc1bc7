/*
 * Connects AlertDialog's title, content, confirm and cancel fields to views found by id in the
 * inflated layout, and routes taps on both buttons to the dialog's onClick. bind runs when the
 * dialog binds itself to its root view; unbind clears the fields again.
 */
package com.zenvero.yunreader.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;

public class AlertDialog$$ViewBinder<T extends AlertDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails at once if the layout lacks the id, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.comfirm, "field 'comfirm' and method 'onClick'");
    target.comfirm = finder.castView(view, R.id.comfirm, "field 'comfirm'");
    // The debouncing listener drops taps that arrive before the previous tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields stops the dialog from holding on to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.content = null;
    target.comfirm = null;
    target.cancel = null;
  }
}
