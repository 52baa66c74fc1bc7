/*
 * Connects BuyActivity's view fields to the views in its layout and routes their clicks. bind
 * looks up each required id in the source, casts the view to the field's declared type and stores
 * it on the target. Seven of these views also get a listener that passes the clicked view to the
 * target's single onClick(View), which tells them apart by id. unbind nulls the same seventeen
 * fields so the activity stops holding its views.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;

public class BuyActivity$$ViewBinder<T extends com.zenvero.yunreader.ui.activity.BuyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout is in place, because every lookup is required. A missing id or a
   * view of the wrong type throws, and the quoted description names the field in the error
   * message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds error messages. It mentions method 'onClick' because this
    // view also gets a click listener below.
    view = finder.findRequiredView(source, R.id.goumai, "field 'goumai' and method 'onClick'");
    target.goumai = finder.castView(view, R.id.goumai, "field 'goumai'");
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not start two actions. The clicked view is passed on so onClick can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider lines are kept as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.recommend_line, "field 'recommendLine'");
    target.recommendLine = view;
    view = finder.findRequiredView(source, R.id.jihuo, "field 'jihuo' and method 'onClick'");
    target.jihuo = finder.castView(view, R.id.jihuo, "field 'jihuo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lastest_line, "field 'lastestLine'");
    target.lastestLine = view;
    // type, time and count only display values. The layouts around them (typeLayout, timeLayout,
    // countLayout) are the views that take the clicks.
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.typeLayout, "field 'typeLayout' and method 'onClick'");
    target.typeLayout = finder.castView(view, R.id.typeLayout, "field 'typeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.timeLayout, "field 'timeLayout' and method 'onClick'");
    target.timeLayout = finder.castView(view, R.id.timeLayout, "field 'timeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.countLayout, "field 'countLayout' and method 'onClick'");
    target.countLayout = finder.castView(view, R.id.countLayout, "field 'countLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.goumaiSubmit, "field 'goumaiSubmit' and method 'onClick'");
    target.goumaiSubmit = finder.castView(view, R.id.goumaiSubmit, "field 'goumaiSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buyLayout, "field 'buyLayout'");
    target.buyLayout = finder.castView(view, R.id.buyLayout, "field 'buyLayout'");
    // The card number and password inputs are bound as fields only. Their text is read when
    // jihuoSubmit is clicked.
    view = finder.findRequiredView(source, R.id.kahao, "field 'kahao'");
    target.kahao = finder.castView(view, R.id.kahao, "field 'kahao'");
    view = finder.findRequiredView(source, R.id.mima, "field 'mima'");
    target.mima = finder.castView(view, R.id.mima, "field 'mima'");
    view = finder.findRequiredView(source, R.id.jihuoSubmit, "field 'jihuoSubmit' and method 'onClick'");
    target.jihuoSubmit = finder.castView(view, R.id.jihuoSubmit, "field 'jihuoSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jihuoLayout, "field 'jihuoLayout'");
    target.jihuoLayout = finder.castView(view, R.id.jihuoLayout, "field 'jihuoLayout'");
  }

  /**
   * Clears each field that bind set. Listeners attached to the views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.goumai = null;
    target.recommendLine = null;
    target.jihuo = null;
    target.lastestLine = null;
    target.type = null;
    target.typeLayout = null;
    target.time = null;
    target.timeLayout = null;
    target.count = null;
    target.countLayout = null;
    target.money = null;
    target.goumaiSubmit = null;
    target.buyLayout = null;
    target.kahao = null;
    target.mima = null;
    target.jihuoSubmit = null;
    target.jihuoLayout = null;
  }
}
