/*
 * Extends the e-book reader activity and replaces its menu with a dialog whose buttons change
 * colors, font size, page-turn animation and brightness, open a table of contents, or leave the
 * reader. Each click is routed by view id to myFBReaderApp. Color, font and animation changes keep
 * the dialog open, while brightness, contents and exit close it. The contents list comes from the
 * text view's TOC map, and choosing a title jumps to its stored page.
 */
package com.zenvero.yunreader.ui.activity.txt;

import android.content.DialogInterface;
import android.view.View;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.dialog.TXTMenuDialog;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.PreferenceManager;

import org.geometerplus.android.fbreader.FBReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TXT/EPUB阅读：电子书引擎显示Intent中的文件，点击页面中部打开阅读菜单
 */
public class TXTReaderActivity extends FBReader {
    private TXTMenuDialog menuDialog;

    @Override
    public void showMenu() {
        // A new dialog and listener are made on each showMenu call, and menuDialog always holds
        // the latest one, which the listener dismisses.
        menuDialog = new TXTMenuDialog(this, myFBReaderApp);
        menuDialog.setListener(new TXTMenuDialog.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.night:
                        myFBReaderApp.setColorProfile(0xFF1E1E1E, 0xFF808080);
                        break;
                    case R.id.yellow:
                        myFBReaderApp.setColorProfile(0xFFF5E9C8, 0xFF3B2F1E);
                        break;
                    case R.id.fresh:
                        myFBReaderApp.setColorProfile(0xFFDCEBF5, 0xFF1E2B36);
                        break;
                    case R.id.eye:
                        myFBReaderApp.setColorProfile(0xFFC7EDCC, 0xFF233323);
                        break;
                    case R.id.small:
                        myFBReaderApp.changeFontSize(-2);
                        break;
                    case R.id.big:
                        myFBReaderApp.changeFontSize(2);
                        break;
                    case R.id.none:
                        myFBReaderApp.setPageTurningAnimation("none");
                        break;
                    case R.id.fugai:
                        myFBReaderApp.setPageTurningAnimation("slide");
                        break;
                    case R.id.pinghua:
                        myFBReaderApp.setPageTurningAnimation("shift");
                        break;
                    case R.id.fangzhen:
                        myFBReaderApp.setPageTurningAnimation("curl");
                        break;
                    case R.id.systemLight:
                        // The same -1 is applied to this window and also saved under "brightness",
                        // so the choice is stored in preferences.
                        CommonUtils.setScreenBrightness(TXTReaderActivity.this, -1);
                        PreferenceManager.save("brightness", -1);
                        menuDialog.dismiss();
                        break;
                    case R.id.contents:
                        // The menu closes before the contents dialog opens, so the two are not
                        // stacked.
                        menuDialog.dismiss();
                        showContents();
                        break;
                    case R.id.exit:
                        menuDialog.dismiss();
                        finish();
                        break;
                }
            }
        });
        menuDialog.show();
    }

    /** 目录：正文中的章节标题，点击跳到该章所在页 */
    private void showContents() {
        Map<String, Integer> toc = myFBReaderApp.getTextView().getTOC();
        if (toc.isEmpty()) {
            CommonUtils.showToast("没有目录");
            return;
        }
        // Both lists are copied from the same map in its iteration order, so index i in names
        // matches index i in pages, and titles appear in that map order.
        final List<String> names = new ArrayList<>(toc.keySet());
        final List<Integer> pages = new ArrayList<>(toc.values());
        new android.app.AlertDialog.Builder(this).setTitle("目录")
                .setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        myFBReaderApp.getTextView().gotoPage(pages.get(i));
                        // Repaints after the jump so the chosen page is drawn.
                        myFBReaderApp.getViewWidget().repaint();
                    }
                }).show();
    }
}
