/*
 * Connects IndexFragment to the views of its inflated layout. bind looks up each view by resource
 * id under the given source and stores it in the matching package-visible field of the target. It
 * also attaches click listeners that all route to target.onClick. unbind later clears the same 25
 * fields so the fragment stops holding views after its layout is torn down. bind has to run before
 * the target reads any of these fields, and after unbind those fields are null until the next
 * bind.
 */
package com.zenvero.yunreader.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;

public class IndexFragment$$ViewBinder<T extends com.zenvero.yunreader.ui.fragment.IndexFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes the finder fail here
   * instead of leaving a null field. The quoted text names the field or method that needed the
   * view, so the failure message points at it. The single local view is reused for each lookup, so
   * each listener must be attached right after its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    // castView converts the found View to the declared field type, so an id that belongs to a
    // different widget type fails at bind time rather than at first use.
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.cover1, "field 'cover1'");
    target.cover1 = finder.castView(view, R.id.cover1, "field 'cover1'");
    view = finder.findRequiredView(source, R.id.name1, "field 'name1'");
    target.name1 = finder.castView(view, R.id.name1, "field 'name1'");
    view = finder.findRequiredView(source, R.id.summery1, "field 'summery1'");
    target.summery1 = finder.castView(view, R.id.summery1, "field 'summery1'");
    view = finder.findRequiredView(source, R.id.author1, "field 'author1'");
    target.author1 = finder.castView(view, R.id.author1, "field 'author1'");
    view = finder.findRequiredView(source, R.id.type1, "field 'type1'");
    target.type1 = finder.castView(view, R.id.type1, "field 'type1'");
    view = finder.findRequiredView(source, R.id.cover2, "field 'cover2'");
    target.cover2 = finder.castView(view, R.id.cover2, "field 'cover2'");
    view = finder.findRequiredView(source, R.id.name2, "field 'name2'");
    target.name2 = finder.castView(view, R.id.name2, "field 'name2'");
    view = finder.findRequiredView(source, R.id.author2, "field 'author2'");
    target.author2 = finder.castView(view, R.id.author2, "field 'author2'");
    view = finder.findRequiredView(source, R.id.cover3, "field 'cover3'");
    target.cover3 = finder.castView(view, R.id.cover3, "field 'cover3'");
    view = finder.findRequiredView(source, R.id.name3, "field 'name3'");
    target.name3 = finder.castView(view, R.id.name3, "field 'name3'");
    view = finder.findRequiredView(source, R.id.author3, "field 'author3'");
    target.author3 = finder.castView(view, R.id.author3, "field 'author3'");
    view = finder.findRequiredView(source, R.id.cover4, "field 'cover4'");
    target.cover4 = finder.castView(view, R.id.cover4, "field 'cover4'");
    view = finder.findRequiredView(source, R.id.name4, "field 'name4'");
    target.name4 = finder.castView(view, R.id.name4, "field 'name4'");
    view = finder.findRequiredView(source, R.id.author4, "field 'author4'");
    target.author4 = finder.castView(view, R.id.author4, "field 'author4'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // statusBarView is declared as a plain View, so no cast is needed and the found view is stored
    // as is.
    target.statusBarView = view;
    view = finder.findRequiredView(source, R.id.searchIcon, "field 'searchIcon'");
    target.searchIcon = finder.castView(view, R.id.searchIcon, "field 'searchIcon'");
    view = finder.findRequiredView(source, R.id.searchHint, "field 'searchHint'");
    target.searchHint = finder.castView(view, R.id.searchHint, "field 'searchHint'");
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.topLayout, "field 'topLayout'");
    // searchRL is both stored and clickable, so the description names both the field and the
    // method in case the view is missing.
    view = finder.findRequiredView(source, R.id.searchRL, "field 'searchRL' and method 'onClick'");
    target.searchRL = finder.castView(view, R.id.searchRL, "field 'searchRL'");
    // The debouncing listener filters rapid repeated taps. Each listener here forwards the tapped
    // view to the same onClick, which tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.moreBookList, "field 'moreBookList' and method 'onClick'");
    target.moreBookList = finder.castView(view, R.id.moreBookList, "field 'moreBookList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views only receive clicks and have no field, so nothing is stored and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rmhd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fls, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vipzq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xsbd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cxbd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four hot_book views feed onClick, which maps them to book positions 0 to 3.
    view = finder.findRequiredView(source, R.id.hot_book1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hot_book2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hot_book3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hot_book4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field set in bind so the target stops referencing the destroyed views; listeners
   * attached to the views are not removed here. Code in the target can test a field such as name1
   * for null to see whether the views are still bound.
   */
  @Override public void unbind(T target) {
    target.viewpager = null;
    target.cover1 = null;
    target.name1 = null;
    target.summery1 = null;
    target.author1 = null;
    target.type1 = null;
    target.cover2 = null;
    target.name2 = null;
    target.author2 = null;
    target.cover3 = null;
    target.name3 = null;
    target.author3 = null;
    target.cover4 = null;
    target.name4 = null;
    target.author4 = null;
    target.recyclerView = null;
    target.listView = null;
    target.statusBarView = null;
    target.searchIcon = null;
    target.searchHint = null;
    target.searchLayout = null;
    target.scrollView = null;
    target.topLayout = null;
    target.searchRL = null;
    target.moreBookList = null;
  }
}
