/*
 * Runs a review screen with two star ratings and a column of item views built from five sample
 * entries. Each item view can request a picture for itself. A click on an item's add control
 * stores that item's index, then a dialog offers the album, the camera or cancel. The chosen
 * source is launched with startActivityForResult. onActivityResult turns the result into a file
 * path and hands it to the item view at the stored index in container. The camera's output file
 * and that index are saved in the instance state and restored in initView, so a result can still
 * be routed after the activity is recreated.
 */
package com.zenvero.yunreader.ui.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.ui.activity.BaseActivity;
import com.zenvero.yunreader.ui.widget.NoScrollListView;
import com.zenvero.yunreader.ui.widget.RatingBar;
import com.zenvero.yunreader.ui.widget.UploadPicDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell a camera result from an album result.
     */
    public static final int CALLBACK_CAMRA = 666;//拍照回调
    public static final int CALLBACK_ALBUM = 777;//相册回调
    @Bind(R.id.wltd_ratingbar)
    RatingBar wltdRatingbar;
    @Bind(R.id.wltd)
    TextView wltd;
    @Bind(R.id.fwtd_ratingbar)
    RatingBar fwtdRatingbar;
    @Bind(R.id.fwtd)
    TextView fwtd;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.container)
    LinearLayout container;
    @Bind(R.id.listView)
    NoScrollListView listView;
    /**
     * Index i in this list is also child i of container, which getCurrentItemView depends on.
     */
    List<Shangping> data = new ArrayList<>();

    /**
     * The rating is truncated to an int, so 3.5 becomes 3 and gets the third label. Anything
     * outside 1..5, such as 0 or 0.5, falls through the switch and returns the empty string.
     */
    public static String getContent(float starCount) {
        String content = "";
        switch ((int) starCount) {
            case 1:
                content = "非常差";
                break;
            case 2:
                content = "很差";
                break;
            case 3:
                content = "好";
                break;
            case 4:
                content = "很好";
                break;
            case 5:
                content = "非常好";
                break;
        }

        return content;
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setRightViewVisibility(View.GONE);
        // savedInstanceState is non-null only when the activity is recreated. The keys must match
        // those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            mOutPutFile = (File) savedInstanceState.getSerializable("outPutFile");
            currentItemPosition = savedInstanceState.getInt("currentItemPosition");
        }


    }

    @Override
    protected void initListener() {
        // Each bar updates only its own label. The label text comes from getContent for the bar's
        // current rating.
        wltdRatingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(View view, float ratingCount) {
                wltd.setText(getContent(ratingCount));
            }
        });
        fwtdRatingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(View view, float ratingCount) {
                fwtd.setText(getContent(ratingCount));
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Builds five identical sample entries that share the app's sample image as their cover.
        for (int i = 0; i < 5; i++) {
            Shangping shangping = new Shangping();
            shangping.setCover(ProjectApp.image);
            shangping.setName("米其林（Michelin）轮胎／汽车轮胎205／55R16 91V 人瑞 ENEGRY 发送到发送地方");
            data.add(shangping);
        }
        // Clearing the container first keeps child positions equal to list indexes when initData
        // runs again.
        container.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            Shangping shangping = data.get(i);
            ShangpingView shangpingView = new ShangpingView(this, shangping, i);
            shangpingView.setOnImageClickListener(new ShangpingView.OnImageClickListener() {
                @Override
                public void onAddClick(int itemPosition) {
                    // The picture arrives later in onActivityResult, so the asking item's index
                    // must be remembered here.
                    currentItemPosition = itemPosition;
                    showUploadPicDialog();
                }
            });
            container.addView(shangpingView);
        }
    }

    //显示上传图片对话框
    private void showUploadPicDialog() {
        // Every option dismisses the dialog before starting its action, and cancel only dismisses
        // it.
        final UploadPicDialog dialog = new UploadPicDialog(TestActivity.this, R.layout.dialog_upload_pic);
        dialog.show();
        dialog.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pickFromAlbum();
            }
        });
        dialog.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getFromCamera();
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //从相册中获取图片
    private void pickFromAlbum() {
        // The picked image comes back as a content Uri in the result Intent. onActivityResult
        // queries that Uri for a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CALLBACK_ALBUM);
    }

    /**
     * Content or file Uri of mOutPutFile, passed to the camera as its output target.
     */
    private Uri mOutPutFileUri;
    // 拍照输出的文件，回调时使用
    private File mOutPutFile;

    //从相机中获取图片
    private void getFromCamera() {
        // 指定调用相机拍照后照片的储存路径
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A millisecond timestamp gives each capture a new file in the app's external pictures
        // directory.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        mOutPutFile = file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mOutPutFileUri = FileProvider.getUriForFile(TestActivity.this, "com.zenvero.yunreader.fileProvider", file);
        } else {
            mOutPutFileUri = Uri.fromFile(file);
        }
        // The camera writes the full image to this target, so on return the result Intent is not
        // read and the saved file's path is used instead.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
        startActivityForResult(intent, CALLBACK_CAMRA);
    }

    // The capture's file and the asking item are kept across a recreation while the camera app is
    // in front.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("outPutFile", mOutPutFile);
        outState.putInt("currentItemPosition", currentItemPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CALLBACK_ALBUM://从相册中选择图片回调
                    Uri selectedImage = data.getData();
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    // Asks the media store for the DATA column, the image's file path, for the
                    // picked Uri. A null cursor leaves the item unchanged.
                    Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                    if (c == null) break;
                    try {
                        // The path is read from the first row. The finally block closes the cursor
                        // even if updating the item throws.
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        String imagePath = c.getString(columnIndex);
                        getCurrentItemView().updateImageData(imagePath);
                    } finally {
                        c.close();
                    }
                    break;
                case CALLBACK_CAMRA://拍照回调
                    // Set by getFromCamera, or restored after a recreation; null if no capture was
                    // started.
                    if (mOutPutFile != null) {
                        getCurrentItemView().updateImageData(mOutPutFile.getAbsolutePath());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Casts the child at the stored index, which assumes every child of container is a
     * ShangpingView added in list order.
     */
    private ShangpingView getCurrentItemView() {
        return (ShangpingView) container.getChildAt(currentItemPosition);
    }

    /**
     * Index of the item whose add control opened the dialog; it stays 0 until an item is clicked.
     */
    int currentItemPosition;

    /**
     * Data for one reviewed item: cover, name, comment text, rating and picture paths. The rating
     * starts at 4 and the picture list starts empty.
     */
    public class Shangping implements Serializable {
        String cover;
        String name;
        String comment;
        float starCount = 4;
        List<String> pics = new ArrayList<>();

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public float getStarCount() {
            return starCount;
        }

        public void setStarCount(float starCount) {
            this.starCount = starCount;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }
    }

    //提交评价
    @OnClick(R.id.submit)
    public void onClick() {

    }
}
