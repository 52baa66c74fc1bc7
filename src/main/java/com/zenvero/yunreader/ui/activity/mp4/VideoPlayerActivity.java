/*
 * Plays one video given by the path extra of the launch intent, starting playback as soon as the
 * view is set up and closing the screen when playback completes. When the isNeedPay extra is true
 * or absent, a trial-end callback shows a toast and closes the screen. The title bar action text
 * is set only when no file exists at the path and payment is not needed. Tapping the action
 * downloads the path into a folder under the SD card path. Playback is paused in onPause, players
 * are released in onDestroy, and analytics page timing runs between resume and pause.
 */
package com.zenvero.yunreader.ui.activity.mp4;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.download.DownloadListner;
import com.zenvero.yunreader.ui.activity.BaseActivity;
import com.zenvero.yunreader.ui.widget.VideoPlayer;
import com.zenvero.yunreader.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class VideoPlayerActivity extends BaseActivity {
    @Bind(R.id.videoplayer)
    VideoPlayer videoPlayer;
    String path;
    String fileName;
    String filePath;
    /**
     * Defaults to true, and initView keeps true when the intent lacks the extra.
     */
    boolean isNeedPay=true;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The path extra must be present, since new File below throws on null.
        path = getIntent().getStringExtra("bundle");
        filePath = getIntent().getStringExtra("filePath");
        fileName = getIntent().getStringExtra("fileName");
        isNeedPay = getIntent().getBooleanExtra("isNeedPay",true);
        Log.e("path",path);
        File file = new File(path);
        if(!file.exists()&&!isNeedPay){
            mTitleBar.setActionText("离线");
        }else{
            mTitleBar.setActionText("");
        }
        // 0: normal (non-fullscreen) screen mode
        videoPlayer.setUp(path, 0,"");
        videoPlayer.setAllControlsVisiblity(View.GONE,View.GONE,View.VISIBLE,
                View.VISIBLE,View.GONE,View.GONE,View.GONE);
        videoPlayer.fullscreenButton.setVisibility(View.GONE);
        // A simulated tap on start so playback begins without user input.
        videoPlayer.startButton.performClick();
    }

    @Override
    protected void initListener() {
        videoPlayer.setOnSeekCompleteListener(new VideoPlayer.OnSeekCompleteListener() {
            @Override
            public void onComplete() {
                // Puts the player in its completed state before the screen closes.
                videoPlayer.onStateAutoComplete();
                finish();
            }
        });
        // isNeedPay holds the intent value only if initView ran before this; otherwise it is still
        // the default true.
        if(isNeedPay) {
            videoPlayer.setOnTryCompleteListener(new VideoPlayer.OnTryCompleteListener() {
                @Override
                public void onComplete() {
                    CommonUtils.showToast("试看结束");
                    finish();
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);  //统计时长
        MobclickAgent.onPageStart("VideoPlayerActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
            // While playing, a start click toggles to pause, so leaving the screen halts playback
            // without releasing it.
            videoPlayer.startButton.performClick();
        }
        // Pairs with the onResume calls; the page name must match the one given to onPageStart.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("VideoPlayerActivity");
    }

    @Override
    public void onActionClicked() {
        download(filePath,fileName);
    }
    private void download(String loacalPath , String fileName) {
        // The task is added with its target folder and listener first, and then download is called
        // with the same path.
        mDownloadManager.add(path,
                CommonUtils.getSDPath() + File.separator + loacalPath, fileName, new DownloadListner() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onStart() {
                        CommonUtils.showToast("开始下载");
                    }

                    @Override
                    public void onFailure() {

                    }
                });
        mDownloadManager.download(path);
    }
}
