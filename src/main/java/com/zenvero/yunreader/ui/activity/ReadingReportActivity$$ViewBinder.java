/*
 * Binds thirteen views of the reading report layout to ReadingReportActivity fields and wires four
 * of them to one click handler. The views are a status bar spacer, a back area, name and phone
 * texts, three period selectors (month, year, all), an avatar, a vip image and four count texts.
 * back, month, year and all each get their own debouncing listener, and every listener calls
 * target.onClick(view) with the clicked view. The activity then tells them apart by id. unbind
 * sets every bound field back to null, so the activity stops referencing the layout.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ReadingReportActivity$$ViewBinder<T extends ReadingReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // No cast is needed because the field is declared as a plain View.
    target.statusBarView = view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The same onClick(View) method serves all four clickable views; passing the clicked view lets
    // the activity switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.month, "field 'month' and method 'onClick'");
    target.month = finder.castView(view, R.id.month, "field 'month'");
    // The listener is attached to the month view that was just looked up, before view is
    // reassigned to the next id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.year, "field 'year' and method 'onClick'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.all, "field 'all' and method 'onClick'");
    target.all = finder.castView(view, R.id.all, "field 'all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    // The avatar is cast to RoundedImageView, so the layout must declare that type for this id.
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.vipImg, "field 'vipImg'");
    target.vipImg = finder.castView(view, R.id.vipImg, "field 'vipImg'");
    view = finder.findRequiredView(source, R.id.loginCount, "field 'loginCount'");
    target.loginCount = finder.castView(view, R.id.loginCount, "field 'loginCount'");
    view = finder.findRequiredView(source, R.id.readCount, "field 'readCount'");
    target.readCount = finder.castView(view, R.id.readCount, "field 'readCount'");
    // The count texts are bound only as fields and have no click handling.
    view = finder.findRequiredView(source, R.id.readBookCount, "field 'readBookCount'");
    target.readBookCount = finder.castView(view, R.id.readBookCount, "field 'readBookCount'");
    view = finder.findRequiredView(source, R.id.readTime, "field 'readTime'");
    target.readTime = finder.castView(view, R.id.readTime, "field 'readTime'");
  }

  @Override
  public void unbind(T target) {
    // The order of clearing does not matter; each field is set to null independently.
    target.statusBarView = null;
    target.back = null;
    target.name = null;
    target.phone = null;
    target.month = null;
    target.year = null;
    target.all = null;
    target.head = null;
    target.vipImg = null;
    target.loginCount = null;
    target.readCount = null;
    target.readBookCount = null;
    target.readTime = null;
  }
}
