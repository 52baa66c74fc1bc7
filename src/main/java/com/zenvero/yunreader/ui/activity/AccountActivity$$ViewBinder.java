/*
 * Binds AccountActivity's views from a layout source into the activity's fields, and sends clicks
 * on three of them to the activity's single onClick handler. bind looks up each id with
 * findRequiredView, which fails with the quoted field or method description if the view is absent.
 * castView then converts the view to the field's declared type. unbind clears every field that
 * bind set, so the activity holds no views between an unbind and the next bind.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;

public class AccountActivity$$ViewBinder<T extends com.zenvero.yunreader.ui.activity.AccountActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // statusBarView is declared as a plain View, so it is assigned without a castView step.
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.statusBarView = view;
    // The one view object is both stored in the field and given a listener, which is why view is
    // kept in a local across the cast and setOnClickListener.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread has
    // handled the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All three listeners pass the clicked view, and AccountActivity.onClick tells back,
          // edit and wodezichan apart by their id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.vipImg, "field 'vipImg'");
    target.vipImg = finder.castView(view, R.id.vipImg, "field 'vipImg'");
    view = finder.findRequiredView(source, R.id.createTime, "field 'createTime'");
    target.createTime = finder.castView(view, R.id.createTime, "field 'createTime'");
    view = finder.findRequiredView(source, R.id.loginCount, "field 'loginCount'");
    target.loginCount = finder.castView(view, R.id.loginCount, "field 'loginCount'");
    view = finder.findRequiredView(source, R.id.lastLogin, "field 'lastLogin'");
    target.lastLogin = finder.castView(view, R.id.lastLogin, "field 'lastLogin'");
    view = finder.findRequiredView(source, R.id.wodezichan, "field 'wodezichan' and method 'onClick'");
    target.wodezichan = finder.castView(view, R.id.wodezichan, "field 'wodezichan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls each of the eleven fields set in bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.statusBarView = null;
    target.back = null;
    target.name = null;
    target.phone = null;
    target.edit = null;
    target.head = null;
    target.vipImg = null;
    target.createTime = null;
    target.loginCount = null;
    target.lastLogin = null;
    target.wodezichan = null;
  }
}
