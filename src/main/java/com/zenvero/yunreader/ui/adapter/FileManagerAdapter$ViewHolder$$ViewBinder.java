/*
 * Binds a file-list row holder to its views. bind looks up each of the five child views by id in
 * the source, failing if one is absent, and casts it into the matching holder field; unbind clears
 * those same fields.
 */
package com.zenvero.yunreader.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;

public class FileManagerAdapter$ViewHolder$$ViewBinder<T extends FileManagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.createTime, "field 'createTime'");
    target.createTime = finder.castView(view, R.id.createTime, "field 'createTime'");
    // The rightArrow id fills the field named arrow; the quoted name only labels errors.
    view = finder.findRequiredView(source, R.id.rightArrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.rightArrow, "field 'arrow'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.checkbox = null;
    target.icon = null;
    target.name = null;
    target.createTime = null;
    target.arrow = null;
  }
}
