/*
 * Draws a bitmap through one matrix, masks everything outside a centred square frame and lets a
 * drag move the image. fit resets the matrix whenever a bitmap is set or the size changes, and
 * each touch move adds a translation to it. clip renders through the same matrix into a bitmap the
 * size of the frame, so the result matches what the frame shows.
 */
package com.zenvero.yunreader.ui.widget.clibimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪图片：图片铺满中间的正方形框，可拖动，clip()取出框内的部分
 */
public class ClipImageLayout extends View {
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fit();
    }

    /** 正方形框：较短边的4/5，居中 */
    private Rect frame() {
        // For example, a 1000x800 view gives a side of 640, a left of 180 and a top of 80.
        int side = Math.min(getWidth(), getHeight()) * 4 / 5;
        int left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** 缩放到刚好盖住框，居中 */
    private void fit() {
        // Before layout the width is 0 and the frame would be empty, so nothing is set;
        // onSizeChanged calls fit again once the size is known.
        if (bitmap == null || getWidth() == 0) return;
        Rect f = frame();
        // Takes the larger ratio so the bitmap covers the whole frame; for example, a 1280x640
        // bitmap in a 640 frame gets max(0.5, 1.0) = 1.0 and overhangs left and right.
        float scale = Math.max((float) f.width() / bitmap.getWidth(), (float) f.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Moves the scaled bitmap so its centre lands on the frame's centre.
        matrix.postTranslate(f.centerX() - bitmap.getWidth() * scale / 2, f.centerY() - bitmap.getHeight() * scale / 2);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmap(bitmap, matrix, paint);
        Rect f = frame();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Four rectangles, above, below, left and right of the frame, form the mask and leave the
        // frame itself clear.
        canvas.drawRect(0, 0, getWidth(), f.top, paint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only MOVE translates the image. Every other action just records the position, so the
        // first move of a new gesture is measured from the new finger position and not from the
        // previous gesture.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        // Returning true keeps this view receiving the rest of each gesture.
        return true;
    }

    /** 框内的图片 */
    public Bitmap clip() {
        Rect f = frame();
        Bitmap out = Bitmap.createBitmap(f.width(), f.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The white background shows wherever the dragged image no longer covers the frame.
        canvas.drawColor(Color.WHITE);
        // Shifting by the frame's top-left corner maps frame coordinates onto the output's origin.
        canvas.translate(-f.left, -f.top);
        if (bitmap != null) canvas.drawBitmap(bitmap, matrix, null);
        return out;
    }
}
