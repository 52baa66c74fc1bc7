/*
 * Lets the user crop an image whose path arrives in the intent, then hands the crop back as a
 * saved JPEG file. getimage and compressImage decode the source at reduced size, and the result is
 * shown in the ClipImageLayout. On confirm, the layout's clip is written into the app's external
 * Pictures directory under the source's file name. That file's path goes back to the caller as the
 * "bitmap" extra with RESULT_OK. Cancel only behaves like back, so this class sets no result for
 * it.
 */
package com.zenvero.yunreader.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.widget.clibimageview.ClipImageLayout;
import com.zenvero.yunreader.utils.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CutPic2Activity extends Activity {

    private ClipImageLayout image_IV;

    private TextView fileName_TV;

    private TextView confirm_TV;

    private TextView cancel_TV;

    /**
     * Intent extra key that the caller must fill with the source image path; initView reads it,
     * and both initData and the confirm handler rely on it being non-null.
     */
    public static final String FILE_NAME = "file_Path";

    private String imagePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutpic2_layout);
        initView();
        initListener();
        // initView must run first, because it reads the path and looks up the views that
        // initListener and initData use.
        initData();
    }

    protected void initView() {
        imagePath = getIntent().getStringExtra(FILE_NAME);
        fileName_TV = (TextView) findViewById(R.id.filename);
        image_IV = (ClipImageLayout) findViewById(R.id.cut_pic_iv);
        cancel_TV = (TextView) findViewById(R.id.cut_pic_cancel);
        confirm_TV = (TextView) findViewById(R.id.cut_pic_confirm);
    }

    protected void initListener() {
        cancel_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        confirm_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = image_IV.clip();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] datas = baos.toByteArray();
                BitmapFactory.decodeByteArray(datas, 0, datas.length);
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    FileOutputStream fos = null;
                    File file = CutPic2Activity.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    file.mkdirs();
                    // Only the part after the last '/' is kept, so "/a/b/photo.jpg" becomes
                    // photo.jpg inside the Pictures directory; a path with no '/' gives
                    // lastIndexOf -1, and the whole string is used as the name.
                    File picFile = new File(file.getAbsolutePath(), imagePath.substring(imagePath.lastIndexOf("/") + 1));
                    try {
                        fos = new FileOutputStream(picFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        // the stream stays null when the file could not be opened
                        if (fos != null) {
                            try {
                                fos.flush();
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The incoming intent is reused as the result, so the caller gets back its own
                    // extras, FILE_NAME included, next to the new "bitmap" path.
                    Intent intent = getIntent();
                    intent.putExtra("bitmap", picFile.getAbsolutePath());
                    CutPic2Activity.this.setResult(Activity.RESULT_OK, intent);
                    CutPic2Activity.this.finish();
                } else
                    CommonUtils.showToast("内存不可用");

            }
        });
    }


    protected void initData() {
        Bitmap bitmap = getimage(imagePath);
        if (bitmap != null)
            image_IV.setImageBitmap(bitmap);
    }


    private Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight without allocating pixels; the bitmap
        // it returns is null and is replaced by the second decode.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1920f;
        float ww = 1080f;
        int be = 1;
        // The sample factor is the integer ratio to a 1080 by 1920 bound along the longer side: a
        // 4000x3000 landscape gives (int)(4000/1080) = 3, a 3000x4000 portrait gives
        // (int)(4000/1920) = 2, and a square image matches neither branch and stays at 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        newOpts.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);
    }


    /**
     * Round-trips the bitmap through an in-memory JPEG at quality 100 and returns the newly
     * decoded copy; a null input, as from a path that could not be decoded, yields null, so
     * initData leaves the view empty.
     */
    private Bitmap compressImage(Bitmap image) {
        Bitmap bitmap = null;
        if (image != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            ByteArrayInputStream isBm = new ByteArrayInputStream(
                    baos.toByteArray());
            bitmap = BitmapFactory.decodeStream(isBm, null, null);
        }
        return bitmap;
    }

}
