/*
 * Binds the views of EditUserInfoActivity by resource id into its fields. Clicks on gender, area
 * and birthday go to target.onClick through ButterKnife's DebouncingOnClickListener, which drops a
 * click that arrives before the previous one has been handled. Every lookup uses findRequiredView,
 * so a layout that lacks any of these ids fails at bind time rather than leaving a field null.
 * unbind clears the same eight fields so the activity stops holding its views.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;

public class EditUserInfoActivity$$ViewBinder<T extends EditUserInfoActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // The listener is set on the looked-up View itself, so the handler receives the clicked row
    // and onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.gender, "field 'gender' and method 'onClick'");
    target.gender = finder.castView(view, R.id.gender, "field 'gender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.area, "field 'area' and method 'onClick'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onClick'");
    target.birthday = finder.castView(view, R.id.birthday, "field 'birthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.intresting, "field 'intresting'");
    target.intresting = finder.castView(view, R.id.intresting, "field 'intresting'");
    view = finder.findRequiredView(source, R.id.genderTV, "field 'genderTV'");
    target.genderTV = finder.castView(view, R.id.genderTV, "field 'genderTV'");
    view = finder.findRequiredView(source, R.id.areaTV, "field 'areaTV'");
    target.areaTV = finder.castView(view, R.id.areaTV, "field 'areaTV'");
    view = finder.findRequiredView(source, R.id.birthdayTV, "field 'birthdayTV'");
    target.birthdayTV = finder.castView(view, R.id.birthdayTV, "field 'birthdayTV'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.gender = null;
    target.area = null;
    target.birthday = null;
    target.intresting = null;
    target.genderTV = null;
    target.areaTV = null;
    target.birthdayTV = null;
  }
}
