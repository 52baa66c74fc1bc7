/*
 * A ScrollView that forwards scroll changes and touch events, each to one optional listener. When
 * a listener is null, that callback is skipped and the ScrollView behaves normally.
 */
package com.zenvero.yunreader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可监听滚动与触摸的ScrollView；滚动回调的第一个参数是纵向偏移
 */
public class ObservableScrollView extends ScrollView {
    private OnScrollChangedListener onScrollChangedListener;
    private OnTouchEventListener onTouchEventListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    public void setOnTouchEventListener(OnTouchEventListener listener) {
        onTouchEventListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the ScrollView's own handling of the change happens before the
        // listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        // The arguments are reordered: the vertical offset and its old value come first, and the
        // horizontal ones follow.
        if (onScrollChangedListener != null) onScrollChangedListener.onScrollChanged(t, oldt, l, oldl);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The listener sees each event before ScrollView handles it but cannot consume it; the
        // return value is always the super result.
        if (onTouchEventListener != null) onTouchEventListener.onTouch(ev);
        return super.onTouchEvent(ev);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int t, int oldt, int l, int oldl);
    }

    public interface OnTouchEventListener {
        void onTouch(MotionEvent event);
    }
}
