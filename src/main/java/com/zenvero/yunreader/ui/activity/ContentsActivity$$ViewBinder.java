/*
 * Wires the listView field of a ContentsActivity for ButterKnife: bind looks up the required view
 * by its id in the source and casts it into the field, and unbind sets the field back to null.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;

public class ContentsActivity$$ViewBinder<T extends ContentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
