/*
 * Plays a book's audio chapters on one screen and downloads them. initView reads the chapter list
 * from JSON in the intent, and initData builds the adapter and a MusicPlayer that share that list;
 * the buttons then drive the player. The screen learns that a track has really started from a
 * broadcast MusicPlayer sends once it is prepared. The receiver then refreshes the title,
 * duration, seek bar range, download icon and list highlight, and starts a one-second Timer whose
 * ticks carry the position to Mp3Handler on the main thread. Downloads go through the inherited
 * mDownloadManager, and each target path is first checked to resolve under the SD root.
 */
package com.zenvero.yunreader.ui.activity.mp3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.download.DownloadListner;
import com.zenvero.yunreader.ui.activity.BaseActivity;
import com.zenvero.yunreader.ui.adapter.Mp3RecyclerViewAdapter;
import com.zenvero.yunreader.ui.beans.BookInfo;
import com.zenvero.yunreader.ui.beans.ContentsInfo;
import com.zenvero.yunreader.ui.dialog.MusicListDialog;
import com.zenvero.yunreader.ui.widget.PlayerDiscView;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.MyUtils;
import com.zenvero.yunreader.utils.StringUtil;
import com.github.obsessive.library.blur.ImageBlurManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Mp3ListActivity extends BaseActivity {

    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.musics_player_disc_view)
    PlayerDiscView playerDiscView;
    @Bind(R.id.musics_player_background)
    ImageView musicsPlayerBackground;
    @Bind(R.id.musics_player_name)
    TextView musicsPlayerName;
    @Bind(R.id.musics_player_songer_name)
    TextView musicsPlayerSongerName;
    @Bind(R.id.musics_player_current_time)
    TextView musicsPlayerCurrentTime;
    @Bind(R.id.musics_player_seekbar)
    SeekBar musicsPlayerSeekbar;
    @Bind(R.id.musics_player_total_time)
    TextView musicsPlayerTotalTime;
    @Bind(R.id.download)
    ImageView download;
    @Bind(R.id.pre)
    ImageView pre;
    @Bind(R.id.play)
    ImageView play;
    @Bind(R.id.next)
    ImageView next;
    @Bind(R.id.list)
    ImageView list;
    /**
     * Play-button state: 0 means never started, 1 playing, 2 paused by the user; the play case in
     * onClick moves between them, and the broadcast receiver forces 1.
     */
    private int state = 0;
    private Timer timer;
    /**
     * Index into data of the track on screen; it starts at 0 and is afterwards taken from each
     * state broadcast.
     */
    private int current = 0;
    /**
     * Seek bar value saved when a drag starts, so the thumb can be put back if playback isn't
     * running.
     */
    private int progress;
    private List<ContentsInfo> data = new ArrayList<>();
    Mp3RecyclerViewAdapter adapter;
    private BookInfo bookInfo;
    private Mp3Handler handler;
    private PlayerReceiver receiver;
    private MusicPlayer musicPlayer;
    /**
     * Whether the current track's file is already on disk; the download button acts only while
     * this is false.
     */
    private boolean isMusicExists = false;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_mp3_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The spacer is sized to the system status bar height, so the content starts below it.
        layoutParams.height = CommonUtils.getStatusBarHeight(this);
        mTitleBar.setRightViewVisibility(View.GONE);
        // Replaces the empty default list with the parsed chapters; the list must be non-empty,
        // because initData reads element 0.
        data = JSON.parseArray(getIntent().getStringExtra("bundle"), ContentsInfo.class);
        bookInfo = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        playerDiscView.startPlay();
        playerDiscView.pause();
        // The handler has to exist before setBlurBackground or startTimer post to it.
        handler = new Mp3Handler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 只注册一次，在onDestroy中注销
        if (receiver == null) {
            receiver = new PlayerReceiver();
            IntentFilter intentFilter = new IntentFilter("ACTION_MUSIC_STATE_BROADCAST");
            intentFilter.addAction("ACTION_MUSIC_CURRENT_PROGRESS_BROADCAST");
            registerReceiver(receiver, intentFilter);
        }
        //友盟
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("Mp3ListActivity");
    }


    @Override
    protected void initListener() {
        //播放进度调节
        musicsPlayerSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback and the position ticks pause while the thumb is dragged. progress keeps
                // the old thumb value so it can be put back.
                musicPlayer.pause();
                pauseTimer();
                progress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("===", seekBar.getProgress() + "");
                // A drag made while not playing (state 0 or 2) is undone. While playing, the new
                // value is used as a position in ms, because setMax was given the duration in ms;
                // seekTo also restarts playback that onStartTrackingTouch paused.
                if (state != 1) {
                    seekBar.setProgress(progress);
                } else {
                    musicPlayer.seekTo(seekBar.getProgress());
                    startTimer();
                }
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter, the dialog and MusicPlayer all hold this same data list.
        adapter = new Mp3RecyclerViewAdapter(this, current, data);
        // current is still 0 here, so element 0 is the current track.
        musicsPlayerName.setText(data.get(0).getName());
        musicsPlayerSongerName.setText(bookInfo.getName());
        initDownloadView();
        // Nothing plays yet; the first play tap calls MusicPlayer.play.
        musicPlayer = new MusicPlayer(this, current, data, bookInfo);
        if (!StringUtil.isEmpty(bookInfo.getCoverUrl())) {
            playerDiscView.loadAlbumCover("http://www.bookhost.example" + bookInfo.getCoverUrl());
        }
        setBlurBackground();
    }

    private void initDownloadView() {
        // Run at start, after each track change broadcast, and after a single download finishes,
        // so the icon always reflects whichever track is current at that moment.
        if (MyUtils.isMP3Exists(data.get(current), bookInfo)) {
            download.setImageResource(R.drawable.music_player_downloaded);
            isMusicExists = true;
        } else {
            //音频没下载时可以点下载音频按钮
            download.setImageResource(R.drawable.music_player_download);
            isMusicExists = false;
        }

    }

    @OnClick({R.id.download, R.id.pre, R.id.play, R.id.next, R.id.list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download:
                // Target is <SD root>/<book name>/<track name>.mp3.
                String downloadDir = CommonUtils.getSDPath() + "/" + bookInfo.getName();
                String downloadName = data.get(current).getName() + ".mp3";
                // The containment check rejects names that climb out of the SD root; a track named
                // "../x" would resolve outside it and is skipped without a message.
                if (!isMusicExists && isInsideSDPath(downloadDir, downloadName)) {
                    // The URL is first registered with its listener through add, then started by
                    // passing the same URL to download.
                    mDownloadManager.add(data.get(current).getFileUrl(), downloadDir, downloadName, new DownloadListner() {
                        @Override
                        public void onStart() {
                            CommonUtils.showToast("开始下载");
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
                        public void onFinished() {
                            // Refreshes the icon for the track current when the download finishes,
                            // which may differ from the one downloaded.
                            initDownloadView();
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    mDownloadManager.download(data.get(current).getFileUrl());
                }
                break;
            case R.id.pre:
                // Neither pre nor next touches state or the icon here; the receiver does that when
                // the new track is prepared.
                musicPlayer.pre();
                break;
            case R.id.play:
                // From 0, play() only prepares asynchronously; the timer starts later, when the
                // prepared broadcast arrives.
                if (state == 0) {
                    play.setImageResource(R.drawable.music_player_pause);
                    musicPlayer.play();
                    state = 1;
                    playerDiscView.startPlay();
                } else if (state == 1) {
                    play.setImageResource(R.drawable.music_player_play);
                    musicPlayer.pause();
                    state = 2;
                    playerDiscView.pause();
                    pauseTimer();
                } else if (state == 2) {
                    play.setImageResource(R.drawable.music_player_pause);
                    // Resuming after a pause uses start on the already prepared player, so
                    // playback continues from where it stopped.
                    musicPlayer.replay();
                    state = 1;
                    playerDiscView.startPlay();
                    startTimer();
                }
                break;
            case R.id.next:
                musicPlayer.next();
                break;
            case R.id.list:
                // The dialog shares the adapter; picking a row switches the player to that index,
                // and its download button fetches every missing track.
                MusicListDialog dialog = new MusicListDialog(this, current, adapter, data.size());
                dialog.show();
                dialog.setOnListItemClickListener(new MusicListDialog.OnListItemClickListener() {
                    @Override
                    public void onClick(int current) {
                        Mp3ListActivity.this.musicPlayer.switchSong(current);
                    }
                });
                dialog.setOnDownloadClickListener(new MusicListDialog.OnDownloadClickListener() {
                    @Override
                    public void onClick() {
                        downloadAll();
                    }
                });
                break;
        }
    }

    private void downloadAll() {
        if (!CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showToast("网络异常");
        } else {
            // A copy is made because getDownloadUrls removes already downloaded entries from the
            // list it is given, and the shared data must stay whole.
            List<ContentsInfo> list = new ArrayList<>();
            list.addAll(data);
            if (list != null) {
                // null means every track is already on disk.
                String[] fileUrls = getDownloadUrls(list);
                if (fileUrls != null) {
                    List<String> acceptedUrls = new ArrayList<>();
                    // After that removal, list and fileUrls line up by index: with data [A
                    // downloaded, B, C], urls become [B, C] and list becomes [B, C], so i = 0
                    // pairs with B.
                    for (int i = 0; i < fileUrls.length; i++) {
                        String path = CommonUtils.getSDPath() + "/" + bookInfo.getName();
                        // Here the extension comes from bookInfo.getExt(), while the single-track
                        // download uses ".mp3".
                        String fileName = list.get(i).getName() + "." + bookInfo.getExt();
                        if (isInsideSDPath(path, fileName)) {
                            //将需要下载的url添加进线程池中
                            addThreadToPool(fileUrls[i], path, fileName);
                            acceptedUrls.add(fileUrls[i]);
                        }
                    }
                    //开始下载
                    mDownloadManager.download(acceptedUrls.toArray(new String[acceptedUrls.size()]));
                    CommonUtils.showToast("开始下载");
                } else {
                    CommonUtils.showToast("已全部下载");
                }
            }
        }
    }

    /**
     * Returns the URLs of missing tracks in list order, or null if none are missing. When some are
     * missing, it also strips the present entries from list in place, which keeps list aligned
     * with the returned array.
     */
    private String[] getDownloadUrls(List<ContentsInfo> list) {
        List<String> urls = new ArrayList<>();
        List<ContentsInfo> clis = new ArrayList<>();
        String[] urls_array = null;
        for (int i = 0; i < list.size(); i++) {
            ContentsInfo cli = list.get(i);
            //查询此条目是否已下载
            if (MyUtils.isMP3Exists(cli, bookInfo)) {
                clis.add(cli);
            } else {
                urls.add(cli.getFileUrl());
            }
        }
        if (!urls.isEmpty()) {
            //如果不为空则更新列表，将有此条目的删除
            list.removeAll(clis);
            urls_array = new String[urls.size()];
            urls_array = urls.toArray(urls_array);
        }
        return urls_array;
    }

    private boolean isInsideSDPath(String dir, String fileName) {
        try {
            // Canonical paths resolve ".." and symbolic links before the prefix comparison.
            String base = new File(CommonUtils.getSDPath() + "/").getCanonicalPath();
            String target = new File(dir, fileName).getCanonicalPath();
            // A trailing separator is added to the base so that a sibling such as
            // "/storage/emulated/0x/a.mp3" does not match a base of "/storage/emulated/0".
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside.
            return false;
        }
    }

    /**
     * Registers a URL with an empty listener; downloadAll starts the whole batch afterwards in one
     * download call.
     */
    protected void addThreadToPool(String url, String path, String fileName) {
        mDownloadManager.add(url, path, fileName, new DownloadListner() {
            @Override
            public void onStart() {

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
            public void onFinished() {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the MediaPlayer, removes the receiver registered once in onResume, and cancels
        // the position ticks.
        musicPlayer.close();
        unregisterReceiver(receiver);
        pauseTimer();
    }

    private class Mp3Handler extends Handler {
        /**
         * Held weakly, so queued messages do not keep a finished activity alive.
         */
        WeakReference<Mp3ListActivity> mActivity;

        public Mp3Handler(Mp3ListActivity activity) {
            mActivity = new WeakReference<Mp3ListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Mp3ListActivity activity = mActivity.get();
            // A what of -888 marks the blurred background bitmap in obj; any other value is a
            // position tick in ms from startTimer.
            if (msg.what == -888) {
                //设置模糊背景图片
                Bitmap bitmap = (Bitmap) msg.obj;
                activity.musicsPlayerBackground.setImageBitmap(bitmap);
            } else {
                // The position is converted to seconds for display, e.g. 75000 ms gives 75 s,
                // shown as "01:15"; the seek bar takes the raw ms, matching its max.
                activity.musicsPlayerCurrentTime.setText(DateUtils.formatElapsedTime(msg.what / 1000));
                activity.musicsPlayerSeekbar.setProgress(msg.what);
                // Called on every tick, so the disc keeps spinning while positions arrive.
                activity.playerDiscView.startPlay();
            }
        }
    }

    private class PlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Sent by MusicPlayer.onPrepared each time a track begins, carrying the duration in ms
            // and the track index; the progress action is registered but ignored.
            if (action.equals("ACTION_MUSIC_STATE_BROADCAST")) {
                play.setImageResource(R.drawable.music_player_pause);
                state = 1;
                int duration = intent.getIntExtra("duration", 0);
                current = intent.getIntExtra("current", 0);
                updatePage(duration, current);
                initDownloadView();
                // Restarts the ticks for the new track.
                startTimer();
                adapter.setCurrent(current);
            } else if (action.equals("ACTION_MUSIC_CURRENT_PROGRESS_BROADCAST")) {

            }
        }
    }

    private void updatePage(int duration, int current) {
        //更新页面内容
        musicsPlayerCurrentTime.setText("0:00");
        musicsPlayerTotalTime.setText(DateUtils.formatElapsedTime(duration / 1000));
        musicsPlayerName.setText(data.get(current).getName());
        // The max is in ms, so seek bar values are positions that can go straight to
        // MusicPlayer.seekTo.
        musicsPlayerSeekbar.setMax(duration);
    }

    private void startTimer() {
        // Cancels any earlier timer first, so only one tick source runs; a cancelled Timer cannot
        // be rescheduled, hence the new instance.
        pauseTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread; the position travels as the message's what to
                // the main-thread handler, which updates the views.
                handler.sendEmptyMessage(musicPlayer.getCurrentPosition());
            }
        }, 0, 1000);
    }

    /**
     * Cancels without clearing the field, so this can be called repeatedly and before any timer
     * exists.
     */
    private void pauseTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void setBlurBackground() {
        //在子线程中加载模糊背景图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bkg = null;
                try {
                    if (!StringUtil.isEmpty(bookInfo.getCoverUrl())) {
                        // The cover comes from the network; if that fails by throwing, the catch
                        // blurs the bundled drawable instead.
                        bkg = ImageBlurManager.doBlurJniArray(CommonUtils.getImageByUrl("http://www.bookhost.example" + bookInfo.getCoverUrl()), 100, false);
                    } else {
                        bkg = ImageBlurManager.doBlurJniArray(BitmapFactory.decodeResource(getResources(), R.drawable.album_cover_daft_punk), 100, false);
                    }

                } catch (Exception e) {
                    bkg = ImageBlurManager.doBlurJniArray(BitmapFactory.decodeResource(getResources(), R.drawable.album_cover_daft_punk), 100, false);
                }
                Message msg = handler.obtainMessage();
                msg.obj = bkg;
                msg.what = -888;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("Mp3ListActivity");
    }
}
