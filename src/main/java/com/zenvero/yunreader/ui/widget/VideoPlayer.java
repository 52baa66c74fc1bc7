/*
 * Extends the JZVideo standard player with two optional listeners driven by seek bar progress, and
 * starts playback without the wifi prompt. Each progress change checks two thresholds: at a third
 * of the bar's maximum it ends playback through the base completion handler and fires the try
 * listener, and at the maximum it fires the seek listener. Until its setter is called, each
 * listener is null and its check does nothing.
 */
package com.zenvero.yunreader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import cn.jzvd.JZVideoPlayerStandard;

public class VideoPlayer extends JZVideoPlayerStandard {
    private OnTryCompleteListener onTryCompleteListener;
    private OnSeekCompleteListener onSeekCompleteListener;

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Integer division sets the cut: with a maximum of 100 it fires from 33 on, again on every
        // later change, user-driven or not.
        if (progress>=seekBar.getMax()/3) {
            if (onTryCompleteListener != null) {
                onAutoCompletion();
                onTryCompleteListener.onComplete();
            }
        }
        if (progress == seekBar.getMax()) {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onComplete();
            }
        }
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener) {
        this.onSeekCompleteListener = onSeekCompleteListener;
    }

    public void setOnTryCompleteListener(OnTryCompleteListener onTryCompleteListener) {
        this.onTryCompleteListener = onTryCompleteListener;
    }

    // Skips the wifi prompt and starts playback directly
    @Override
    public void showWifiDialog() {
        onEvent(103);
        startVideo();
        WIFI_TIP_DIALOG_SHOWED = true;
    }

    public interface OnSeekCompleteListener{
        public void onComplete();
    }

    public interface OnTryCompleteListener{
        public void onComplete();
    }
}
