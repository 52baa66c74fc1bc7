/*
 * Binds the hot booklist views into fields declared on the adapter itself. bind finds each of four
 * required views by id in the source and casts it into the like-named field, and unbind nulls the
 * same four fields.
 */
package com.zenvero.yunreader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HotBooklistAdapter$$ViewBinder<T extends HotBooklistAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The listBg field is typed RoundedImageView, so the cast expects that view type.
    view = finder.findRequiredView(source, R.id.listBg, "field 'listBg'");
    target.listBg = finder.castView(view, R.id.listBg, "field 'listBg'");
    view = finder.findRequiredView(source, R.id.cover1, "field 'cover1'");
    target.cover1 = finder.castView(view, R.id.cover1, "field 'cover1'");
    view = finder.findRequiredView(source, R.id.cover2, "field 'cover2'");
    target.cover2 = finder.castView(view, R.id.cover2, "field 'cover2'");
    view = finder.findRequiredView(source, R.id.summery, "field 'summery'");
    target.summery = finder.castView(view, R.id.summery, "field 'summery'");
  }

  @Override public void unbind(T target) {
    target.listBg = null;
    target.cover1 = null;
    target.cover2 = null;
    target.summery = null;
  }
}
