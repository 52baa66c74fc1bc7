// Stand-in for FBReader's text view (org.geometerplus.zlibrary.text.view.ZLTextView): lays the text
// out in pages for the widget's size and font, keeps the current page and finds chapter headings.
package org.geometerplus.zlibrary.text.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZLTextView {
    public static class PagePosition {
        public final int Current;
        public final int Total;

        PagePosition(int current, int total) {
            Current = current;
            Total = total;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String[] paragraphs = new String[0];
    /** Per page: its lines; per paragraph: the page it starts on. */
    private List<List<String>> pages;
    private int[] paragraphPage;
    private int width, height, current, fontSize, background;

    public ZLTextView(Context context) {
        density = context.getResources().getDisplayMetrics().scaledDensity;
        width = context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;
    }

    public void setText(String text) {
        // Text is kept as plain strings split on newlines, with no styles or images, unlike
        // FBReader's text model.
        paragraphs = text.replace("\r", "").split("\n");
        current = 0;
        pages = null;
    }

    public void setColors(int background, int text) {
        this.background = background;
        paint.setColor(text);
    }

    public int getBackgroundColor() {
        return background;
    }

    public int getTextColor() {
        return paint.getColor();
    }

    public void setFontSize(int sp) {
        fontSize = sp;
        paint.setTextSize(sp * density);
        pages = null;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setSize(int w, int h) {
        if (w > 0 && h > 0 && (w != width || h != height)) {
            width = w;
            height = h;
            pages = null;
        }
    }

    private int margin() {
        return (int) (16 * density);
    }

    private List<List<String>> pages() {
        if (pages != null) return pages;
        pages = new ArrayList<>();
        paragraphPage = new int[paragraphs.length];
        float lineHeight = paint.getFontSpacing();
        int perPage = Math.max(1, (int) ((height - 2 * margin()) / lineHeight));
        int lineWidth = width - 2 * margin();
        List<String> page = new ArrayList<>();
        for (int p = 0; p < paragraphs.length; p++) {
            paragraphPage[p] = pages.size() + (page.size() == perPage ? 1 : 0);
            String rest = paragraphs[p];
            do {
                // Lines break at whichever character no longer fits, without the word breaking and
                // hyphenation FBReader's own layout applies.
                int n = Math.max(1, paint.breakText(rest, true, lineWidth, null));
                if (page.size() == perPage) {
                    pages.add(page);
                    page = new ArrayList<>();
                }
                page.add(rest.substring(0, Math.min(n, rest.length())));
                rest = rest.substring(Math.min(n, rest.length()));
            } while (rest.length() > 0);
        }
        pages.add(page);
        current = Math.min(current, pages.size() - 1);
        return pages;
    }

    public PagePosition pagePosition() {
        return new PagePosition(current + 1, pages().size());
    }

    public void gotoHome() {
        current = 0;
    }

    /** Pages count from 1. */
    public void gotoPage(int page) {
        current = Math.max(0, Math.min(page, pages().size()) - 1);
    }

    public boolean turnPage(boolean forward) {
        int next = current + (forward ? 1 : -1);
        if (next < 0 || next >= pages().size()) return false;
        current = next;
        return true;
    }

    /** Chapter headings (第…章/节/回/卷, Chapter N) and the page each starts on. */
    public Map<String, Integer> getTOC() {
        pages();
        Map<String, Integer> toc = new LinkedHashMap<>();
        for (int p = 0; p < paragraphs.length; p++) {
            String line = paragraphs[p].trim();
            // FBReader builds its contents from the book's own table of contents; this stub
            // instead guesses headings from short paragraphs that match a chapter pattern.
            if (line.length() < 40 && line.matches("(第[0-9零〇一二三四五六七八九十百千两]+[章节回卷]|(?i)chapter\\s*\\d+).*")) {
                toc.put(line, paragraphPage[p] + 1);
            }
        }
        return toc;
    }

    public void paint(Canvas canvas, int w, int h) {
        setSize(w, h);
        canvas.drawColor(background);
        List<String> lines = pages().get(current);
        float y = margin() - paint.ascent();
        for (String line : lines) {
            canvas.drawText(line, margin(), y, paint);
            y += paint.getFontSpacing();
        }
    }
}
