/*
 * Builds five star ImageViews in a row; tapping star n shows n full stars and reports n to the
 * listener. setStar compares each index with i < starCount, so a fractional rating such as 2.5
 * fills indexes 0, 1 and 2, three stars.
 */
package com.zenvero.yunreader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvero.yunreader.R;

/**
 * 五星评分：点第几颗星即评几分
 */
public class RatingBar extends LinearLayout {
    private static final int STARS = 5;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChange(View view, float ratingCount);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < STARS; i++) {
            // A fresh final per loop pass, so each click handler keeps its own value from 1 to 5.
            final int rating = i + 1;
            ImageView star = new ImageView(context);
            star.setPadding(4, 4, 4, 4);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(rating);
                    // Only taps reach the listener; calling setStar directly does not notify it.
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(RatingBar.this, rating);
                    }
                }
            });
            // The width is 28 dp in pixels and the height fills the bar.
            addView(star, new LayoutParams((int) (28 * getResources().getDisplayMetrics().density), LayoutParams.MATCH_PARENT));
        }
        // Starts with every star empty.
        setStar(0);
    }

    public void setStar(float starCount) {
        // Assumes the first five children are the stars added in the constructor; a child of
        // another type at those positions would fail the cast.
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < starCount ? R.drawable.star_full : R.drawable.star_empty);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }
}
