/*
 * Lets the user pick an image from a grid of device images or take a new camera photo, crops it in
 * CutPic2Activity, and returns the cropped file path to the caller. Images come from
 * ProjectApp.images when that cache is filled. Otherwise an ImageFilesLoader scan runs, and its
 * completion broadcast fills both the grid and the cache. On API 23 and above, storage and camera
 * access are requested at runtime, and a denial shows a dialog offering the app settings. A grid
 * pick or a camera capture sets filePath, the title bar action sends it to cropping, and a
 * decodable crop finishes with RESULT_OK and a "filePath" extra.
 */
package com.zenvero.yunreader.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.ui.adapter.AlbumGridAdapter;
import com.zenvero.yunreader.ui.dialog.AlertDialog;
import com.zenvero.yunreader.ui.widget.divider.Divider;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.album.ImageFileInfo;
import com.zenvero.yunreader.utils.album.ImageFilesLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AlbumsActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing list for the grid; grid cell p shows data[p - 1] because cell 0 is the camera.
     */
    private List<ImageFileInfo> data = new ArrayList<>();
    private AlbumGridAdapter adapter;

    /**
     * Request codes that onActivityResult uses to tell a camera result from a crop result.
     */
    public static final int CALLBACK_CAMRA = 0;
    public static final int CALLBACK_CUT = 1;

    /**
     * Path of the image to crop; it is set by a grid pick or a camera result and read by toCutPic.
     */
    private String filePath;
    private ImageFilesLoader mImageFilesLoader;
    /**
     * Index into data of the most recently picked image.
     */
    private int position;
    /**
     * Extra key under which CutPic2Activity's result carries the cropped file path.
     */
    public static final String BITMAP_AFTER_CUT = "bitmap";
    /**
     * The action receiver is registered for in onCreate; its arrival is treated as the end of the
     * scan.
     */
    public static final String ACTION = "com.app.ishare.ACTION.PICS_LOAD_COMPLETED";
    private LoadCompletedReceiver receiver = new LoadCompletedReceiver();


    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_albums;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Restores the camera file name so dealCameraCallBack can still find the photo if the
        // activity was recreated.
        if (savedInstanceState != null) {
            photoName = savedInstanceState.getString("photoName");
        }
        // Three-column grid with gray dividers between cells.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        Divider itemDecoration = CommonUtils.getDivider(Color.GRAY);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new AlbumGridAdapter(this, data, new AlbumGridAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // The first grid cell opens the camera; the others are album images
                if (position == 0) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestCameraPermission();
                    } else {
                        getByCamra();
                    }
                } else {
                    // Single selection: every flag is cleared before the chosen one is set, then
                    // the whole grid redraws. Example: tapping cell 4 selects data[3].
                    for (ImageFileInfo info : data) {
                        info.setSelected(false);
                    }
                    AlbumsActivity.this.position = position - 1;
                    data.get(position - 1).setSelected(true);
                    adapter.notifyDataSetChanged();
                    // The image's content URI is resolved to a file path, because cropping is
                    // handed a path.
                    filePath = CommonUtils.getFilePathFromContentUri(Uri.parse(data.get(position - 1).getNormalUri()), getContentResolver());
                    Log.e("file_path", filePath);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Below API 23, storage access comes with installation, so loading starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermission();
        } else {
            loadImages();
        }
    }

    private void loadImages(){
        // The first scan in the process fills ProjectApp.images; later visits reuse that list
        // without scanning again.
        if (ProjectApp.images.isEmpty()) {
            mImageFilesLoader = new ImageFilesLoader(this);
            mImageFilesLoader.start();
            // The loading indicator stays up until LoadCompletedReceiver calls hideLoading.
            showLoading(null);
        } else {
            // Selection flags live on the shared cached objects, so any left from an earlier visit
            // are cleared.
            data.addAll(ProjectApp.images);
            for (ImageFileInfo info : data) {
                info.setSelected(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    // Registered once for the screen's life, before initData may start a scan, and unregistered in
    // onDestroy, so one scan is added once however often the screen resumes.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter(ACTION);
        registerReceiver(receiver, filter);
        super.onCreate(savedInstanceState);
    }

    // Back from elsewhere (the app settings opened from the denial dialog) with nothing loaded or
    // loading: the storage permission is checked again.
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mImageFilesLoader == null && data.isEmpty()) {
            requestPermission();
        }
    }

    @TargetApi(23)
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasStoragePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 0 marks the storage request in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {
                loadImages();
            }
        }
    }

    @TargetApi(23)
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 marks the camera request in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                getByCamra();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // Only the first result is read, since each request asks for a single permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImages();
                } else {
                    // The first listener opens this app's settings page; the second closes the
                    // picker.
                    AlertDialog dialog = new AlertDialog(mContext, "权限获取失败", "读取本地相册需要赋予读写手机存储权限，不开启将无法正常工作！", "去设置", "不授权", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = CommonUtils.getAppDetailSettingIntent(AlbumsActivity.this);
                            startActivity(intent);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    dialog.show();
                }
                break;
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getByCamra();
                } else {

                    AlertDialog dialog = new AlertDialog(mContext, "权限获取失败", "调用设备摄像头需要赋予相机权限，不开启将无法正常工作！", "去设置", "不授权", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = CommonUtils.getAppDetailSettingIntent(AlbumsActivity.this);
                            startActivity(intent);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }

    private Uri mOutPutFileUri;
    private String photoName;

    private void getByCamra() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A time-based file name in the app's external Pictures directory, kept in photoName so
        // dealCameraCallBack can rebuild the same path.
        photoName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), photoName);
        mOutPutFileUri = Uri.fromFile(file);
        // EXTRA_OUTPUT makes the camera write the full photo to that file, so the result intent is
        // not needed to find it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
        startActivityForResult(intent, CALLBACK_CAMRA);
    }

    // Kept across a recreation while the camera app is in front.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoName", photoName);
    }

    /**
     * The title bar action is the confirm step; it sends the current filePath to cropping.
     */
    @Override
    public void onActionClicked() {
        super.onActionClicked();
        toCutPic();
    }

    private void toCutPic() {
        Intent intent = new Intent(this, CutPic2Activity.class);
        intent.putExtra("file_Path", filePath);
        startActivityForResult(intent, CALLBACK_CUT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results of either request are ignored, leaving the screen as it was.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case CALLBACK_CAMRA:
                    dealCameraCallBack();
                    break;
                case CALLBACK_CUT:
                    dealCutCallBack(resultCode, data);
                    break;
            }
        }
    }

    /**
     * Rebuilds the path from photoName rather than from the result intent, then goes straight to
     * cropping without a grid pick.
     */
    private void dealCameraCallBack(){
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), photoName);
        filePath = file.getAbsolutePath();
        toCutPic();
    }

    private void dealCutCallBack(int resultCode,Intent data){
        if (resultCode == RESULT_OK) {
            String filePath = data.getStringExtra(BITMAP_AFTER_CUT);
            // Decoding serves as the check that cropping produced a readable image; only the path,
            // not the bitmap, is returned to the caller.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap != null) {
                Log.e("imagePath", filePath);
                Intent intent = new Intent();
                intent.putExtra("filePath", filePath);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                CommonUtils.showToast("图片剪切失败");
            }
        }
    }
    /**
     * Runs on the main thread when the scan broadcast arrives. It stores the scanned list as the
     * shared cache, appends it to the grid, then hides the loading indicator.
     */
    class LoadCompletedReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            ProjectApp.images = mImageFilesLoader.getImages();
            data.addAll(mImageFilesLoader.getImages());
            adapter.notifyDataSetChanged();
            hideLoading();
        }
    }
}
