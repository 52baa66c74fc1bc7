package com.zenvero.yunreader.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zenvero.yunreader.R;

/**
 * 播放页的唱片：封面在中间，播放时转动，暂停时停在当前角度
 */
public class PlayerDiscView extends FrameLayout {
    private ImageView cover;
    private ObjectAnimator animator;

    public PlayerDiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setImageResource(R.drawable.album_cover_daft_punk);
        int size = (int) (150 * getResources().getDisplayMetrics().density);
        addView(cover, new LayoutParams(size, size, Gravity.CENTER));
        animator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
        animator.setDuration(20000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
    }

    public void startPlay() {
        if (!animator.isStarted()) {
            animator.start();
        } else if (animator.isPaused()) {
            animator.resume();
        }
    }

    public void pause() {
        animator.pause();
    }

    public void loadAlbumCover(String url) {
        Picasso.with(getContext()).load(url).placeholder(R.drawable.album_cover_daft_punk).into(cover);
    }
}
