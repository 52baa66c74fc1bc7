/*
 * Single callback for a play/pause toggle in the music player view.
 */
package com.zenvero.yunreader.ui.widget.musicplayerview;

public interface OnPlayPauseToggleListener {
    void onToggled();
}
