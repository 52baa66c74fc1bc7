/*
 * Binds the menu dialog's views to its fields and wires its click handling. bind looks up three
 * views by id and stores them in seekBarLight, seekBarProgress and currentProgress, cast to each
 * field's type. It then attaches a click listener to each of thirteen more views, and every one
 * forwards to the target's single onClick, so that handler tells the buttons apart by the view it
 * receives. unbind clears only the three fields.
 */
package com.zenvero.yunreader.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;

public class TXTMenuDialog$$ViewBinder<T extends TXTMenuDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception quoting the given description when the id is absent
    // from the source, so the dialog layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.seekBar_light, "field 'seekBarLight'");
    // castView converts the found view to the field's declared type, SeekBar here, and fails with
    // the same description if the view is of another type.
    target.seekBarLight = finder.castView(view, R.id.seekBar_light, "field 'seekBarLight'");
    view = finder.findRequiredView(source, R.id.seekBar_progress, "field 'seekBarProgress'");
    target.seekBarProgress = finder.castView(view, R.id.seekBar_progress, "field 'seekBarProgress'");
    view = finder.findRequiredView(source, R.id.currentProgress, "field 'currentProgress'");
    target.currentProgress = finder.castView(view, R.id.currentProgress, "field 'currentProgress'");
    // Each clickable view gets its own DebouncingOnClickListener, which ignores a click that
    // arrives too soon after the previous one, so a quick double tap reaches onClick only once.
    view = finder.findRequiredView(source, R.id.night, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked view itself, which lets the one handler distinguish the thirteen
        // sources by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.none, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fugai, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pinghua, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fangzhen, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yellow, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fresh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.eye, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.small, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.big, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contents, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.systemLight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset here; the click listeners installed in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.seekBarLight = null;
    target.seekBarProgress = null;
    target.currentProgress = null;
  }
}
