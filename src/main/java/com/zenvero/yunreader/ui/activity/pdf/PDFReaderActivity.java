/*
 * Renders every page of the PDF at the intent's data path into a screen-width bitmap and stacks
 * them as image views in a vertical layout. All pages are drawn up front on the main thread in
 * initData, and the renderer stays open until onDestroy closes it. A failure while opening or
 * rendering shows a toast and keeps any pages already added.
 */
package com.zenvero.yunreader.ui.activity.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.activity.BaseActivity;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.MyUtils;

import java.io.File;

/**
 * PDF阅读：逐页渲染Intent中的文件，从上到下排列
 */
public class PDFReaderActivity extends BaseActivity {
    private LinearLayout pages;
    private PdfRenderer renderer;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_pdf_reader;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setRightViewVisibility(View.GONE);
        pages = (LinearLayout) findViewById(R.id.pages);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        File file = new File(getIntent().getData().getPath());
        mTitleBar.setTitle(file.getName());
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            int width = MyUtils.getScreenWith();
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // The height keeps the page's aspect ratio at screen width, and both max(1, …)
                // calls guard against zero: a 612×792 page on a 1080-wide screen gives 1080×1397.
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())), Bitmap.Config.ARGB_8888);
                // Parts of a page that the renderer does not paint stay transparent, so the bitmap
                // is filled white first.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next openPage.
                page.close();
                ImageView view = new ImageView(this);
                view.setAdjustViewBounds(true);
                view.setImageBitmap(bitmap);
                view.setPadding(0, 0, 0, 8);
                pages.addView(view);
            }
        } catch (Exception e) {
            Log.e("PDFReaderActivity", "open " + file, e);
            CommonUtils.showToast("文件打开失败");
        }
    }

    @Override
    protected void onDestroy() {
        if (renderer != null) {
            renderer.close();
        }
        super.onDestroy();
    }
}
