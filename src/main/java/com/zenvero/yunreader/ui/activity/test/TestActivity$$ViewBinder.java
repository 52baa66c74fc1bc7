/*
 * Connects each ButterKnife field of a TestActivity to the view with the matching id under the
 * given source, casting it to the field's declared type. It also gives the submit view a click
 * listener that calls the activity's onClick. A missing id stops binding with the quoted field
 * description, and unbind clears the same seven fields.
 */
package com.zenvero.yunreader.ui.activity.test;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.wltd_ratingbar, "field 'wltdRatingbar'");
    target.wltdRatingbar = finder.castView(view, R.id.wltd_ratingbar, "field 'wltdRatingbar'");
    view = finder.findRequiredView(source, R.id.wltd, "field 'wltd'");
    target.wltd = finder.castView(view, R.id.wltd, "field 'wltd'");
    view = finder.findRequiredView(source, R.id.fwtd_ratingbar, "field 'fwtdRatingbar'");
    target.fwtdRatingbar = finder.castView(view, R.id.fwtd_ratingbar, "field 'fwtdRatingbar'");
    view = finder.findRequiredView(source, R.id.fwtd, "field 'fwtd'");
    target.fwtd = finder.castView(view, R.id.fwtd, "field 'fwtd'");
    // This one view both fills the submit field and receives the listener. ButterKnife's
    // DebouncingOnClickListener drops clicks that repeat before the previous click has been
    // handled.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Nulling the seven references means the target holds no views from the layout after teardown.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.wltdRatingbar = null;
    target.wltd = null;
    target.fwtdRatingbar = null;
    target.fwtd = null;
    target.submit = null;
    target.container = null;
  }
}
