/*
 * A frame holding a centred 130dp cover; while playing, the whole view rotates. startPlay posts
 * the turn runnable, which reposts itself every 50 ms while playing is true. pause clears the flag
 * and removes any pending post, so the disc stops at its current angle.
 */
package com.zenvero.yunreader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zenvero.yunreader.R;

/**
 * 播放页的唱片：封面在中间，播放时转动，暂停时停在当前角度
 */
public class PlayerDiscView extends FrameLayout {
    private ImageView cover;
    private boolean playing;
    /** 每50毫秒转0.9度，20秒一圈 */
    private Runnable turn = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps the rotation within 0 to 360, so the angle does not grow without
            // bound across many turns.
            setRotation((getRotation() + 0.9f) % 360);
            if (playing) {
                postDelayed(this, 50);
            }
        }
    };

    public PlayerDiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setImageResource(R.drawable.album_cover_daft_punk);
        // 130 dp converted to pixels; at a density of 2 this is 260 px.
        int size = (int) (130 * getResources().getDisplayMetrics().density);
        addView(cover, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void startPlay() {
        // The guard stops a second chain of posts from starting, which would double the turning
        // speed.
        if (!playing) {
            playing = true;
            postDelayed(turn, 50);
        }
    }

    public void pause() {
        playing = false;
        removeCallbacks(turn);
    }

    public void loadAlbumCover(String url) {
        // The default cover shows until the image loads.
        Picasso.with(getContext()).load(url).placeholder(R.drawable.album_cover_daft_punk).into(cover);
    }
}
