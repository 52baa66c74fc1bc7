/*
 * A RelativeLayout that installs its own click listener, so a tap passes this view to the optional
 * completion listener.
 */
package com.zenvero.yunreader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 可点击的条目布局：点击结束后回调 OnRippleCompleteListener.onComplete
 */
public class RippleView extends RelativeLayout {
    private OnRippleCompleteListener onCompletionListener;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling setOnClickListener on this view later would replace this handler and end the
        // completion callback.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCompletionListener != null) onCompletionListener.onComplete(RippleView.this);
            }
        });
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onCompletionListener = listener;
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
