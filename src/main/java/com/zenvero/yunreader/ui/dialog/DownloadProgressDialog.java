/*
 * Centred dialog showing download progress in a CircleProgress view, with an optional hook that
 * takes over the back key.
 */
package com.zenvero.yunreader.ui.dialog;

import android.content.Context;

import butterknife.Bind;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.widget.CircleProgress;

/**
 * 下载进度框
 *
 */

public class DownloadProgressDialog extends BaseDialog {

    @Bind(R.id.circle_progress)
    CircleProgress circleProgress;
    private OnBackPressdListener onBackPressdListener;
    public DownloadProgressDialog(Context context) {
        super(context, R.layout.dialog_download_progress, false);
    }

    @Override
    public void initView() {

    }
    /**
     * Works only after the dialog has been shown, since circleProgress is bound in onCreate.
     */
    public void updateProgress(int progress){
        circleProgress.setProgress(progress);
    }

    /**
     * With a listener set, back no longer dismisses the dialog; the listener decides what happens.
     */
    @Override
    public void onBackPressed() {
        if (onBackPressdListener!=null){
            onBackPressdListener.onBackPress();
        }else {
            super.onBackPressed();
        }

    }
    public void setOnBackPressdListener(OnBackPressdListener onBackPressdListener){
        this.onBackPressdListener=onBackPressdListener;
    }
    public interface OnBackPressdListener{
        void onBackPress();
    }

}
