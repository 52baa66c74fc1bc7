/*
 * Subclasses the wheelview widget only to accept this package's OnWheelChangedListener. It wraps
 * that listener in a base-package listener that reports this instance as the wheel.
 */
package com.zenvero.yunreader.ui.widget.addrwheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 地区滚轮：即wheelview的滚轮，变化时通知本包的监听
 */
public class WheelView extends com.zenvero.yunreader.ui.widget.wheelview.WheelView {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        addChangingListener(new com.zenvero.yunreader.ui.widget.wheelview.OnWheelChangedListener() {
            @Override
            public void onChanged(com.zenvero.yunreader.ui.widget.wheelview.WheelView wheel, int oldValue, int newValue) {
                // Passes WheelView.this and not the base-typed wheel, so the listener receives
                // this package's type.
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }
}
