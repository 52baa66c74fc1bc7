/*
 * Binds the ListView with id listView into FileManagerActivity.listView, failing at bind time if
 * the layout lacks it, and clears that field again on unbind.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;

public class FileManagerActivity$$ViewBinder<T extends FileManagerActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
