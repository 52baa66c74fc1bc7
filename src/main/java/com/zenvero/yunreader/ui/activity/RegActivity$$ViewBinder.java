/*
 * Connects the registration screen's views to the fields of a RegActivity target and sends their
 * clicks back to it. bind looks up each view id in the given source, casts the view to the field's
 * type and assigns it. For nextStep, sendCode, inputType, reg and protcle it also installs a click
 * listener that hands the clicked view to target.onClick, so one method dispatches every click by
 * view id. unbind sets all eleven bound fields back to null.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;

public class RegActivity$$ViewBinder<T extends RegActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout lacking any of these ids stops binding at that point instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.nextStep, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.nextStep, "field 'nextStep'");
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // settled, so a quick double tap does not run onClick twice; target is final so the listener
    // can reach the activity later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.step1, "field 'step1'");
    target.step1 = finder.castView(view, R.id.step1, "field 'step1'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'onClick'");
    target.sendCode = finder.castView(view, R.id.sendCode, "field 'sendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.inputType, "field 'inputType' and method 'onClick'");
    target.inputType = finder.castView(view, R.id.inputType, "field 'inputType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reg, "field 'reg' and method 'onClick'");
    target.reg = finder.castView(view, R.id.reg, "field 'reg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.protcle, "field 'protcle' and method 'onClick'");
    target.protcle = finder.castView(view, R.id.protcle, "field 'protcle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.step2, "field 'step2'");
    target.step2 = finder.castView(view, R.id.step2, "field 'step2'");
  }

  /**
   * Clears the same eleven fields that bind assigned so the target no longer holds the views; the
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.account = null;
    target.nextStep = null;
    target.step1 = null;
    target.code = null;
    target.sendCode = null;
    target.message = null;
    target.password = null;
    target.inputType = null;
    target.reg = null;
    target.protcle = null;
    target.step2 = null;
  }
}
