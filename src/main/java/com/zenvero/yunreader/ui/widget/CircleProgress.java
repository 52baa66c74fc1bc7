/*
 * Draws a ring with a progress arc and a centred percentage. setProgress stores the value and
 * calls invalidate, so the next onDraw repaints the ring and the text from that value.
 */
package com.zenvero.yunreader.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度，中间显示百分比
 */
public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The value is not clamped: the arc sweeps progress times 3.6 degrees and the text prints the
     * raw number.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width, and the oval is inset by one stroke; for example,
        // a width of 120 gives a stroke of 10 and an oval from 10 to 110.
        float stroke = getWidth() / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFDDDDDD);
        // A full 360-degree ring in the first colour forms the track under the arc.
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF339AFE);
        // Starting at -90 puts the arc's start at the top; 25 sweeps 90 degrees clockwise.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getHeight() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Adding a third of the text size moves the baseline down, so the digits sit near the
        // vertical centre and not above it.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
