/*
 * Puts the detail screen's views into the activity's fields, looking each one up by id in the
 * source and casting it to the field's type. The read, buy, addShelf, addBooklist, share and
 * showContents views also get click listeners, and every one of them calls the activity's single
 * onClick, which switches on the view id. unbind sets the fields back to null.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.widget.ObservableScrollView;

public class BookDetailActivity$$ViewBinder<T extends com.zenvero.yunreader.ui.activity.BookDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails for a missing id. The description string names the field or
   * method that needed the view, so the error says which binding broke.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // statusBarView is declared as a plain View, so the found view is stored without a castView
    // step.
    target.statusBarView = view;
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.read, "field 'read' and method 'onClick'");
    target.read = finder.castView(view, R.id.read, "field 'read'");
    // DebouncingOnClickListener routes clicks through doClick and holds back a rapid second click.
    // Each listener then calls the shared target.onClick, which tells the views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.buy, "field 'buy' and method 'onClick'");
    target.buy = finder.castView(view, R.id.buy, "field 'buy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.addShelf, "field 'addShelf' and method 'onClick'");
    target.addShelf = finder.castView(view, R.id.addShelf, "field 'addShelf'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.addBooklist, "field 'addBooklist' and method 'onClick'");
    target.addBooklist = finder.castView(view, R.id.addBooklist, "field 'addBooklist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.summary, "field 'summary'");
    target.summary = finder.castView(view, R.id.summary, "field 'summary'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.writer, "field 'writer'");
    target.writer = finder.castView(view, R.id.writer, "field 'writer'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.orignalPrice, "field 'orignalPrice'");
    target.orignalPrice = finder.castView(view, R.id.orignalPrice, "field 'orignalPrice'");
    // showContents has no field, only a click handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.showContents, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the field references are nulled here. The click listeners stay set on the views, which
   * still hold references to the target.
   */
  @Override public void unbind(T target) {
    target.statusBarView = null;
    target.cover = null;
    target.count = null;
    target.type = null;
    target.name = null;
    target.read = null;
    target.buy = null;
    target.addShelf = null;
    target.addBooklist = null;
    target.share = null;
    target.summary = null;
    target.scrollView = null;
    target.writer = null;
    target.price = null;
    target.orignalPrice = null;
  }
}
