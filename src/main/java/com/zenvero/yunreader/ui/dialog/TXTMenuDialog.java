/*
 * Reading menu dialog with a brightness slider, a page slider over an FBReaderApp text view, and
 * thirteen buttons whose clicks all go to one listener. The constructor loads the saved brightness
 * or, when none is stored, the current screen brightness. initView sets both sliders from that
 * value and from the text view's page position. Moving the page slider jumps the reader to that
 * page and updates the percentage text, while the button actions are left to whoever calls
 * setListener.
 */
package com.zenvero.yunreader.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.PreferenceManager;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public class TXTMenuDialog extends BaseDialog {

    @Bind(R.id.seekBar_light)
    SeekBar seekBarLight;
    @Bind(R.id.seekBar_progress)
    SeekBar seekBarProgress;
    @Bind(R.id.currentProgress)
    TextView currentProgress;

    private FBReaderApp app;
    private int brightness;
    private OnViewClickListener listener;

    public TXTMenuDialog(Context context, FBReaderApp app) {
        super(context, R.layout.dialog_txt_menu);
        this.app = app;

        // -1 is the default for a missing key and means no brightness has been saved yet; the
        // context must be an FBReader, as this cast and the one in the brightness listener
        // require.
        brightness = (Integer) (PreferenceManager.get("brightness", -1));
        if (brightness == -1) {
            brightness = CommonUtils.getScreenBrightness((FBReader) context);
        }
    }

    @Override
    public void initView() {
        seekBarLight.setMax(255);
        // The progress is set before the listener is attached, so this initial value neither
        // changes the screen nor gets saved again.
        seekBarLight.setProgress(brightness);
        seekBarLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int i = seekBar.getProgress();
                // Values under 10 are raised to 10 on screen, but the unclamped slider value is
                // what gets stored: dragging to 4 shows brightness 10 and saves 4.
                CommonUtils.setScreenBrightness((FBReader) context, i < 10 ? 10 : i);
                PreferenceManager.save("brightness", seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ZLTextView.PagePosition page = app.getTextView().pagePosition();
        // Slider positions are zero-based and pages are one-based: with Total 200 and Current 50,
        // the maximum is 199, the position is 49 and the label reads 25.00%.
        seekBarProgress.setMax(page.Total - 1);
        seekBarProgress.setProgress(page.Current - 1);
        double f = (double) 100 * page.Current / page.Total;
        String p = String.format("%.2f", f) + "%";
        currentProgress.setText(p);

        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // This converts back to one-based numbers: position 49 with a max of 199 gives
                // page 50 of 200.
                int current = progress + 1;
                int total = seekBar.getMax() + 1;

                gotoPage(current);

                double f = (double) 100 * current / total;
                String p = String.format("%.2f", f) + "%";
                currentProgress.setText(p);
            }

            /**
             * 翻到指定页
             */
            private void gotoPage(int index) {
                ZLTextView textView = app.getTextView();
                // Page 1 goes through gotoHome instead of gotoPage.
                if (index == 1) {
                    textView.gotoHome();
                } else {
                    textView.gotoPage(index);
                }
                // The widget is reset and repainted so that the newly selected page is drawn.
                app.getViewWidget().reset();
                app.getViewWidget().repaint();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick({R.id.night, R.id.none, R.id.fugai, R.id.pinghua, R.id.fangzhen, R.id.yellow,
            R.id.fresh, R.id.eye, R.id.small, R.id.big, R.id.exit, R.id.contents, R.id.systemLight})
    public void onClick(View view) {
        // With no listener set, clicks on the buttons do nothing.
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public void setListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnViewClickListener {
        void onClick(View view);
    }
}
