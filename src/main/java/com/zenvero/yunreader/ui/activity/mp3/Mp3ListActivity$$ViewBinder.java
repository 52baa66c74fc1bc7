/*
 * Connects Mp3ListActivity's layout to its fields and click handler. bind looks up each id in
 * source through finder, casts it to the field's type when that type is narrower than View, and
 * stores it on target. The five control buttons (download, pre, play, next, list) also get a click
 * listener that forwards to target.onClick, which tells them apart by view id. unbind clears the
 * same thirteen fields so the activity drops its view references.
 */
package com.zenvero.yunreader.ui.activity.mp3;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.widget.PlayerDiscView;

public class Mp3ListActivity$$ViewBinder<T extends Mp3ListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: if the id is absent from source, binding fails, and the quoted description
    // names the field in the error.
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // No castView here, because statusBarView is declared as a plain View.
    target.statusBarView = view;
    view = finder.findRequiredView(source, R.id.musics_player_disc_view, "field 'playerDiscView'");
    target.playerDiscView = finder.castView(view, R.id.musics_player_disc_view, "field 'playerDiscView'");
    view = finder.findRequiredView(source, R.id.musics_player_background, "field 'musicsPlayerBackground'");
    target.musicsPlayerBackground = finder.castView(view, R.id.musics_player_background, "field 'musicsPlayerBackground'");
    view = finder.findRequiredView(source, R.id.musics_player_name, "field 'musicsPlayerName'");
    target.musicsPlayerName = finder.castView(view, R.id.musics_player_name, "field 'musicsPlayerName'");
    view = finder.findRequiredView(source, R.id.musics_player_songer_name, "field 'musicsPlayerSongerName'");
    target.musicsPlayerSongerName = finder.castView(view, R.id.musics_player_songer_name, "field 'musicsPlayerSongerName'");
    view = finder.findRequiredView(source, R.id.musics_player_current_time, "field 'musicsPlayerCurrentTime'");
    target.musicsPlayerCurrentTime = finder.castView(view, R.id.musics_player_current_time, "field 'musicsPlayerCurrentTime'");
    view = finder.findRequiredView(source, R.id.musics_player_seekbar, "field 'musicsPlayerSeekbar'");
    target.musicsPlayerSeekbar = finder.castView(view, R.id.musics_player_seekbar, "field 'musicsPlayerSeekbar'");
    view = finder.findRequiredView(source, R.id.musics_player_total_time, "field 'musicsPlayerTotalTime'");
    target.musicsPlayerTotalTime = finder.castView(view, R.id.musics_player_total_time, "field 'musicsPlayerTotalTime'");
    // The description names both the field and the method, because this one view is stored and
    // also given a listener below.
    view = finder.findRequiredView(source, R.id.download, "field 'download' and method 'onClick'");
    target.download = finder.castView(view, R.id.download, "field 'download'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on a control reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All five buttons share this single target.onClick, which switches on p0's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pre, "field 'pre' and method 'onClick'");
    target.pre = finder.castView(view, R.id.pre, "field 'pre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play, "field 'play' and method 'onClick'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list, "field 'list' and method 'onClick'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views, which are discarded with
   * the layout.
   */
  @Override public void unbind(T target) {
    target.statusBarView = null;
    target.playerDiscView = null;
    target.musicsPlayerBackground = null;
    target.musicsPlayerName = null;
    target.musicsPlayerSongerName = null;
    target.musicsPlayerCurrentTime = null;
    target.musicsPlayerSeekbar = null;
    target.musicsPlayerTotalTime = null;
    target.download = null;
    target.pre = null;
    target.play = null;
    target.next = null;
    target.list = null;
  }
}
