/*
 * Finds the tracks list, the chapter-count text and the download button in MusicListDialog's
 * layout and stores them in its fields. Taps on the download button reach the dialog's no-argument
 * onClick through a debouncing listener; unbind clears all three fields.
 */
package com.zenvero.yunreader.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;

public class MusicListDialog$$ViewBinder<T extends MusicListDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tracks, "field 'tracks'");
    target.tracks = finder.castView(view, R.id.tracks, "field 'tracks'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.download, "field 'download' and method 'onClick'");
    target.download = finder.castView(view, R.id.download, "field 'download'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tracks = null;
    target.count = null;
    target.download = null;
  }
}
