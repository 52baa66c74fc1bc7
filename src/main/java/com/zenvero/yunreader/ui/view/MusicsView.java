/*
 * Music screen callbacks on top of the shared loading and error ones: playback control, seeking,
 * replay, list and page refresh, and progress updates.
 */
package com.zenvero.yunreader.ui.view;

import com.zenvero.yunreader.ui.beans.MusicInfo;

import java.util.List;

public interface MusicsView extends BaseView {
    void pausePlayMusic();
    void startPlayMusic();
    void stopPlayMusic();
    void playNextMusic();
    void playPrevMusic();
    void refreshMusicsList(List<MusicInfo> musicInfos);
    void refreshPageInfo(MusicInfo musicInfo,int port);

    void refreshPlayProgress(int progress);
    void refreshPlaySecondProgress(int secondProgress);
    void rePlayMusic();
    void seekToPosition(int position);
}
