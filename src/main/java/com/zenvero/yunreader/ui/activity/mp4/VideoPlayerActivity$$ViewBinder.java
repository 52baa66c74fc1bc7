/*
 * Looks up the videoplayer view in the given source and stores it in the activity's videoPlayer
 * field; unbind clears that field again.
 */
package com.zenvero.yunreader.ui.activity.mp4;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;

public class VideoPlayerActivity$$ViewBinder<T extends com.zenvero.yunreader.ui.activity.mp4.VideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'videoPlayer'");
    target.videoPlayer = finder.castView(view, R.id.videoplayer, "field 'videoPlayer'");
  }

  @Override public void unbind(T target) {
    target.videoPlayer = null;
  }
}
