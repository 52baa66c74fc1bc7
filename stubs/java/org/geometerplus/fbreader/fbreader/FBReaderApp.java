// Stand-in for FBReader's application object (org.geometerplus.fbreader.fbreader.FBReaderApp): reads
// the book's text and keeps the reading options (colours, font size, page-turn animation).
package org.geometerplus.fbreader.fbreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FBReaderApp {
    private final SharedPreferences options;
    private final ZLTextView textView;
    private final ZLAndroidWidget widget;

    public FBReaderApp(Context context) {
        options = context.getSharedPreferences("fbreader", Context.MODE_PRIVATE);
        textView = new ZLTextView(context);
        textView.setColors(options.getInt("background", 0xFFFFFFFF), options.getInt("text", 0xFF222222));
        textView.setFontSize(options.getInt("fontSize", 18));
        widget = new ZLAndroidWidget(context, textView);
    }

    public ZLTextView getTextView() {
        return textView;
    }

    public ZLAndroidWidget getViewWidget() {
        return widget;
    }

    public void openBook(File file) {
        try {
            String name = file.getName().toLowerCase();
            // Any file not ending in .epub is read as UTF-8 text, while FBReader chooses a format
            // plugin for it.
            textView.setText(name.endsWith(".epub") ? readEpub(file) : new String(readAll(new FileInputStream(file)), "UTF-8"));
        } catch (IOException e) {
            Log.e("FBReaderApp", "cannot open " + file, e);
        }
        widget.repaint();
    }

    /** The text of the XHTML parts in the order they are stored. */
    private static String readEpub(File file) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (ZipFile zip = new ZipFile(file)) {
            // Parts are taken in the zip's entry order rather than the spine order FBReader
            // follows, and each is cut down to plain text, dropping the styles and images FBReader
            // renders.
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                if (entry.getName().matches("(?i).*\\.x?html?")) {
                    String html = new String(readAll(zip.getInputStream(entry)), "UTF-8");
                    html = html.replaceAll("(?is)<head.*?</head>", "")
                            .replaceAll("(?i)<br\\s*/?>|</(p|div|h[1-6])>", "\n").replaceAll("<[^>]*>", "");
                    sb.append(html.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                            .replace("&quot;", "\"").replace("&amp;", "&").trim()).append("\n\n");
                }
            }
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    public void setColorProfile(int background, int text) {
        options.edit().putInt("background", background).putInt("text", text).apply();
        textView.setColors(background, text);
        widget.repaint();
    }

    public void changeFontSize(int delta) {
        int size = Math.max(10, Math.min(40, textView.getFontSize() + delta));
        options.edit().putInt("fontSize", size).apply();
        textView.setFontSize(size);
        widget.repaint();
    }

    /** Kept as a setting: "none", "curl", "slide" or "shift". */
    public void setPageTurningAnimation(String animation) {
        options.edit().putString("animation", animation).apply();
    }

    public String getPageTurningAnimation() {
        return options.getString("animation", "none");
    }
}
