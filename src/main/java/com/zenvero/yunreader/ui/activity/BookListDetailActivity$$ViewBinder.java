/*
 * Connects the book list detail screen's views to the activity's fields and sends their clicks
 * back to it. bind looks up each view by resource id in the source, casts it to the field's
 * declared type and assigns it. The three clickable layouts also get a debouncing listener that
 * forwards to the activity's single onClick, which tells them apart by view id. unbind clears the
 * same sixteen fields that bind sets, so the two lists must be kept in step whenever a view is
 * added or removed.
 */
package com.zenvero.yunreader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;

public class BookListDetailActivity$$ViewBinder<T extends com.zenvero.yunreader.ui.activity.BookListDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the given description when
    // the id is absent from the layout, so a renamed id shows up at bind time rather than as a
    // null field later.
    View view;
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // statusBarView is declared as a plain View, so it is assigned without a cast.
    target.statusBarView = view;
    view = finder.findRequiredView(source, R.id.bCover1, "field 'bCover1'");
    target.bCover1 = finder.castView(view, R.id.bCover1, "field 'bCover1'");
    view = finder.findRequiredView(source, R.id.bCover2, "field 'bCover2'");
    target.bCover2 = finder.castView(view, R.id.bCover2, "field 'bCover2'");
    view = finder.findRequiredView(source, R.id.bCover3, "field 'bCover3'");
    target.bCover3 = finder.castView(view, R.id.bCover3, "field 'bCover3'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.summary, "field 'summary'");
    target.summary = finder.castView(view, R.id.summary, "field 'summary'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.countLayout, "field 'countLayout' and method 'onClick'");
    target.countLayout = finder.castView(view, R.id.countLayout, "field 'countLayout'");
    // DebouncingOnClickListener drops a click that arrives right after one it has just passed on,
    // so a quick double tap does not send two collect requests or open two share dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // share and collect follow the same pattern as countLayout, and each ends up in the one
    // onClick method.
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect, "field 'collect' and method 'onClick'");
    target.collect = finder.castView(view, R.id.collect, "field 'collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.collectState, "field 'collectState'");
    target.collectState = finder.castView(view, R.id.collectState, "field 'collectState'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every view field means the activity keeps no view references after unbinding; any
    // field added to bind needs a matching line here.
    target.cover = null;
    target.statusBarView = null;
    target.bCover1 = null;
    target.bCover2 = null;
    target.bCover3 = null;
    target.name = null;
    target.author = null;
    target.summary = null;
    target.count = null;
    target.countLayout = null;
    target.share = null;
    target.collect = null;
    target.listView = null;
    target.scrollView = null;
    target.total = null;
    target.collectState = null;
  }
}
