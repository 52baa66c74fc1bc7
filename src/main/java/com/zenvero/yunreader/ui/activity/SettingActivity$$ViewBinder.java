/*
 * Generated ButterKnife binder for the settings screen. For each of ten menu entries, bind finds
 * the view by id, assigns it to the matching activity field and attaches a click listener. Every
 * listener calls the activity's one onClick, which switches on the view id. unbind nulls the same
 * ten fields. All lookups are required, so the layout must contain every id, including those the
 * activity later hides.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;

public class SettingActivity$$ViewBinder<T extends com.zenvero.yunreader.ui.activity.SettingActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and its message names the
    // field and the bound method from this description. The lookup must come before castView and
    // setOnClickListener, which both use its result.
    view = finder.findRequiredView(source, R.id.xiazaiguanli, "field 'xiazaiguanli' and method 'onClick'");
    // The cast target comes from the field's declared type. Nine entries are LinearLayouts and
    // logout is a TextView, so a layout that changes an entry's view class fails here.
    target.xiazaiguanli = finder.castView(view, R.id.xiazaiguanli, "field 'xiazaiguanli'");
    // Each entry gets its own ButterKnife DebouncingOnClickListener, which ignores a click that
    // follows too closely on another. Every entry routes to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gexingshezhi, "field 'gexingshezhi' and method 'onClick'");
    target.gexingshezhi = finder.castView(view, R.id.gexingshezhi, "field 'gexingshezhi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.neirongshezhi, "field 'neirongshezhi' and method 'onClick'");
    target.neirongshezhi = finder.castView(view, R.id.neirongshezhi, "field 'neirongshezhi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.disanfang, "field 'disanfang' and method 'onClick'");
    target.disanfang = finder.castView(view, R.id.disanfang, "field 'disanfang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qingkonghuancun, "field 'qingkonghuancun' and method 'onClick'");
    target.qingkonghuancun = finder.castView(view, R.id.qingkonghuancun, "field 'qingkonghuancun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banbengengxin, "field 'banbengengxin' and method 'onClick'");
    target.banbengengxin = finder.castView(view, R.id.banbengengxin, "field 'banbengengxin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bangzhu, "field 'bangzhu' and method 'onClick'");
    target.bangzhu = finder.castView(view, R.id.bangzhu, "field 'bangzhu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wentiyujianyi, "field 'wentiyujianyi' and method 'onClick'");
    target.wentiyujianyi = finder.castView(view, R.id.wentiyujianyi, "field 'wentiyujianyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guanyuwomen, "field 'guanyuwomen' and method 'onClick'");
    target.guanyuwomen = finder.castView(view, R.id.guanyuwomen, "field 'guanyuwomen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // logout is bound like the others even when the activity later hides it, so the view must
    // exist in the layout for bind to succeed.
    view = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
    target.logout = finder.castView(view, R.id.logout, "field 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the ten field references are cleared. The listeners attached in bind stay on their views
   * and keep a reference to the target.
   */
  @Override public void unbind(T target) {
    target.xiazaiguanli = null;
    target.gexingshezhi = null;
    target.neirongshezhi = null;
    target.disanfang = null;
    target.qingkonghuancun = null;
    target.banbengengxin = null;
    target.bangzhu = null;
    target.wentiyujianyi = null;
    target.guanyuwomen = null;
    target.logout = null;
  }
}
