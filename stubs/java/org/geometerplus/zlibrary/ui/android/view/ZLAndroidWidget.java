// Stand-in for FBReader's page widget (org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget):
// draws the text view's current page; a tap on the left or right third turns the page, a tap in the
// middle asks the reader activity for its menu.
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public class ZLAndroidWidget extends View {
    private final ZLTextView textView;

    public ZLAndroidWidget(Context context, ZLTextView textView) {
        super(context);
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textView.paint(canvas, getWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getX() < getWidth() / 3f) {
                textView.turnPage(false);
            } else if (event.getX() > getWidth() * 2 / 3f) {
                textView.turnPage(true);
            } else if (getContext() instanceof FBReader) {
                ((FBReader) getContext()).showMenu();
            }
            repaint();
        }
        return true;
    }

    /** Drops what was drawn for the old position. */
    public void reset() {
        textView.setSize(getWidth(), getHeight());
    }

    public void repaint() {
        invalidate();
    }
}
