/*
 * Binds a VIP version row holder to its views. bind finds each of seven required views by id in
 * the source and casts it into the holder field, and unbind clears all seven so the holder drops
 * them.
 */
package com.zenvero.yunreader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class VipListAdapter$ViewHolder$$ViewBinder<T extends VipListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    // The id vipicon fills the field named vipIcon; the quoted name only appears in error text.
    view = finder.findRequiredView(source, R.id.vipicon, "field 'vipIcon'");
    target.vipIcon = finder.castView(view, R.id.vipicon, "field 'vipIcon'");
    view = finder.findRequiredView(source, R.id.versionName, "field 'versionName'");
    target.versionName = finder.castView(view, R.id.versionName, "field 'versionName'");
    view = finder.findRequiredView(source, R.id.level, "field 'level'");
    target.level = finder.castView(view, R.id.level, "field 'level'");
    // youxiaoqi receives the validity or expiry text set by the adapter.
    view = finder.findRequiredView(source, R.id.youxiaoqi, "field 'youxiaoqi'");
    target.youxiaoqi = finder.castView(view, R.id.youxiaoqi, "field 'youxiaoqi'");
    // switchBtn is declared as a TextView in the holder, so the view found here must be castable
    // to it.
    view = finder.findRequiredView(source, R.id.switchBtn, "field 'switchBtn'");
    target.switchBtn = finder.castView(view, R.id.switchBtn, "field 'switchBtn'");
    view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = finder.castView(view, R.id.bg, "field 'bg'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.vipIcon = null;
    target.versionName = null;
    target.level = null;
    target.youxiaoqi = null;
    target.switchBtn = null;
    target.bg = null;
  }
}
