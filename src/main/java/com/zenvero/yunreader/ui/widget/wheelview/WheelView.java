/*
 * Draws a vertical picker that shows the adapter's items around currentItem and changes the
 * selection as the user drags. setCurrentItem wraps or clamps an index, repaints and tells each
 * registered listener about a real change. onTouchEvent adds drag distance into offset and steps
 * the current item once per row height, while onDraw paints the rows shifted by that offset.
 * setCurrentItem has no effect until an adapter with items is set, because it returns early when
 * the count is zero.
 */
package com.zenvero.yunreader.ui.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示5项，中间为当前项，上下拖动换项
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    /** 字号(px) */
    public int TEXT_SIZE;
    private WheelAdapter adapter;
    private boolean cyclic;
    private String label;
    private int currentItem;
    /**
     * offset is drag distance not yet turned into item steps, and after each move it stays below
     * one row height in size. lastY is the y of the previous touch event.
     */
    private float offset, lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TEXT_SIZE = (int) (16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 超出范围时：循环的取模，否则取最近的一端 */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        // Cyclic with count 10: -1 becomes (-1 % 10 + 10) % 10 = 9. Not cyclic: -1 becomes 0 and
        // 12 becomes 9.
        index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        // Listeners hear only real changes. The starting item 0 is never announced.
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener l : changingListeners) l.onChanged(this, old, index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for two text sizes per visible row, 10 × TEXT_SIZE in all. resolveSize lets an
        // exact or at-most parent spec override this.
        int height = resolveSize(TEXT_SIZE * 2 * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) return;
        int count = adapter.getItemsCount();
        // Rows split the real height evenly, so row height follows layout and not TEXT_SIZE.
        float itemHeight = getHeight() / (float) VISIBLE_ITEMS;
        float centerY = getHeight() / 2f;
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(0xFFDDDDDD);
        // The two lines frame the centre row.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        // i runs from -3 to 3, one row beyond each visible edge, so a row sliding in during a drag
        // is already drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            // Without cycling, rows past either end are skipped and leave blank space at the
            // edges.
            if (cyclic) index = (index % count + count) % count;
            else if (index < 0 || index >= count) continue;
            String text = adapter.getItem(index);
            if (i == 0 && label != null) text += label;
            paint.setColor(i == 0 ? 0xFF333333 : 0xFFAAAAAA);
            float y = centerY + i * itemHeight + offset;
            // Lowering the baseline by a third of the text size places the glyphs near the row's
            // vertical centre.
            canvas.drawText(text == null ? "" : text, getWidth() / 2f, y + TEXT_SIZE / 3f, paint);
        }
    }

    /** 拖过一项的高度就换一项，松手回到整项 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) return false;
        float itemHeight = getHeight() / (float) VISIBLE_ITEMS;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                // One fast move can cross several rows. With itemHeight 40 and offset 95 there are
                // two steps of -1 and offset ends at 15. Dragging down (positive offset) moves to
                // earlier items.
                while (Math.abs(offset) >= itemHeight) {
                    int step = offset > 0 ? -1 : 1;
                    offset += step * itemHeight;
                    setCurrentItem(currentItem + step);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing drops the leftover offset, so rows jump back to whole positions
                // without animation.
                offset = 0;
                break;
        }
        // lastY is updated on every action, including DOWN, so the first MOVE is measured from the
        // touch-down point.
        lastY = event.getY();
        invalidate();
        // Returning true claims the whole gesture, so MOVE and UP keep arriving here.
        return true;
    }
}
