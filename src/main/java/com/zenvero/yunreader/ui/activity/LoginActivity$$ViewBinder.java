/*
 * Binds LoginActivity's account and password inputs and its login, findPassword and reg text
 * views, sending taps on the last three to one onClick(View) that switches on the view id.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;

public class LoginActivity$$ViewBinder<T extends com.zenvero.yunreader.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with the quoted description if the id is missing from the
    // layout, and castView fails likewise if the view is not the expected widget type.
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.<EditText>castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.<EditText>castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = finder.<TextView>castView(view, R.id.login, "field 'login'");
    // The debouncing wrapper suppresses repeat taps on login delivered in immediate succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.findPassword, "field 'findPassword' and method 'onClick'");
    target.findPassword = finder.<TextView>castView(view, R.id.findPassword, "field 'findPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reg, "field 'reg' and method 'onClick'");
    target.reg = finder.<TextView>castView(view, R.id.reg, "field 'reg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only these five fields are cleared; the views keep their listeners.
    target.account = null;
    target.password = null;
    target.login = null;
    target.findPassword = null;
    target.reg = null;
  }
}
