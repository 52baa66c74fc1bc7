/*
 * Looks up the circle_progress view in the dialog's layout and stores it in circleProgress; unbind
 * clears that field again.
 */
package com.zenvero.yunreader.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;

public class DownloadProgressDialog$$ViewBinder<T extends DownloadProgressDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circle_progress, "field 'circleProgress'");
    target.circleProgress = finder.castView(view, R.id.circle_progress, "field 'circleProgress'");
  }

  @Override public void unbind(T target) {
    target.circleProgress = null;
  }
}
