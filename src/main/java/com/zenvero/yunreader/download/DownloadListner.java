/*
 * Receives a download's start, percent progress and outcome, as posted by DownloadManager tasks.
 */
package com.zenvero.yunreader.download;

/**
 * 下载回调，均在主线程调用；进度为百分比
 */
public interface DownloadListner {
    void onStart();

    void onProgress(float progress);

    void onFinished();

    void onPause();

    void onCancel();

    void onFailure();
}
