// Stand-in for JiaoZiVideoPlayer's player view (cn.jzvd.JZVideoPlayer) over android.media.MediaPlayer:
// a surface, a start/pause button, a progress bar with times, a loading bar and a title.
package cn.jzvd;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

public class JZVideoPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SurfaceHolder.Callback {
    public static final int CURRENT_STATE_NORMAL = 0, CURRENT_STATE_PREPARING = 1, CURRENT_STATE_PLAYING = 3,
            CURRENT_STATE_PAUSE = 5, CURRENT_STATE_AUTO_COMPLETE = 6, CURRENT_STATE_ERROR = 7;
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;
    private static JZVideoPlayer CURRENT_JZVD;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen;
    public String url;
    public ImageView startButton, fullscreenButton;
    public SeekBar progressBar;
    public TextView currentTimeTextView, totalTimeTextView, titleTextView;
    public ProgressBar loadingProgressBar;
    public LinearLayout topContainer, bottomContainer;
    private final SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && currentState == CURRENT_STATE_PLAYING) {
                int position = mediaPlayer.getCurrentPosition(), duration = mediaPlayer.getDuration();
                currentTimeTextView.setText(DateUtils.formatElapsedTime(position / 1000));
                if (duration > 0) progressBar.setProgress((int) (position * 100L / duration));
                handler.postDelayed(this, 300);
            }
        }
    };

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        // The video is drawn on a SurfaceView in this stub, while the library's player renders
        // through a TextureView.
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        topContainer = new LinearLayout(context);
        titleTextView = text(context);
        topContainer.addView(titleTextView);
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        loadingProgressBar = new ProgressBar(context);
        loadingProgressBar.setVisibility(GONE);
        addView(loadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bottomContainer = new LinearLayout(context);
        bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        currentTimeTextView = text(context);
        progressBar = new SeekBar(context);
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this);
        totalTimeTextView = text(context);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        bottomContainer.addView(currentTimeTextView);
        bottomContainer.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottomContainer.addView(totalTimeTextView);
        bottomContainer.addView(fullscreenButton);
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView text(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(0xFFFFFFFF);
        view.setPadding(12, 12, 12, 12);
        return view;
    }

    /** objects[0], when given, is the title. */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        currentScreen = screen;
        titleTextView.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
    }

    /** A stream off the device asks first (mobile data); a local file starts at once. */
    @Override
    public void onClick(View v) {
        // Only the start button is handled here: the fullscreen button gets no listener in this
        // stub, so tapping it does nothing, whereas the library's fullscreen button switches the
        // player to fullscreen.
        if (v != startButton) return;
        if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR || currentState == CURRENT_STATE_AUTO_COMPLETE) {
            // This stub asks before any stream whose url starts with neither "/" nor "file:",
            // whatever the network; the library asks only when no Wi-Fi is connected.
            if (!url.startsWith("/") && !url.startsWith("file:") && !WIFI_TIP_DIALOG_SHOWED) {
                showWifiDialog();
            } else {
                startVideo();
            }
        } else if (currentState == CURRENT_STATE_PLAYING) {
            onEvent(3);
            mediaPlayer.pause();
            currentState = CURRENT_STATE_PAUSE;
            startButton.setImageResource(android.R.drawable.ic_media_play);
        } else if (currentState == CURRENT_STATE_PAUSE) {
            onEvent(4);
            mediaPlayer.start();
            currentState = CURRENT_STATE_PLAYING;
            startButton.setImageResource(android.R.drawable.ic_media_pause);
            handler.post(progressTask);
        }
    }

    public void showWifiDialog() {
        new android.app.AlertDialog.Builder(getContext()).setMessage("您当前正在使用移动网络，继续播放将消耗流量")
                .setPositiveButton("继续播放", (d, w) -> {
                    onEvent(103);
                    startVideo();
                    WIFI_TIP_DIALOG_SHOWED = true;
                }).setNegativeButton("停止播放", null).show();
    }

    /** A user-action hook (103: played over mobile data); the stand-in records nothing. */
    public void onEvent(int type) {
    }

    public void startVideo() {
        releaseAllVideos();
        CURRENT_JZVD = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(url);
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
            mediaPlayer.prepareAsync();
            currentState = CURRENT_STATE_PREPARING;
            loadingProgressBar.setVisibility(VISIBLE);
        } catch (Exception e) {
            Log.e("JZVideoPlayer", "cannot play " + url, e);
            currentState = CURRENT_STATE_ERROR;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        currentState = CURRENT_STATE_PLAYING;
        loadingProgressBar.setVisibility(GONE);
        startButton.setImageResource(android.R.drawable.ic_media_pause);
        totalTimeTextView.setText(DateUtils.formatElapsedTime(mp.getDuration() / 1000));
        handler.post(progressTask);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        progressBar.setProgress(progressBar.getMax());
        onAutoCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        currentState = CURRENT_STATE_ERROR;
        return true;
    }

    public void onAutoCompletion() {
        onStateAutoComplete();
        release();
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        handler.removeCallbacks(progressTask);
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    private void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.release();
            CURRENT_JZVD.currentState = CURRENT_STATE_NORMAL;
            CURRENT_JZVD = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaPlayer != null && currentState == CURRENT_STATE_PLAYING) {
            mediaPlayer.seekTo(seekBar.getProgress() * mediaPlayer.getDuration() / 100);
            handler.post(progressTask);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) mediaPlayer.setDisplay(null);
    }
}
