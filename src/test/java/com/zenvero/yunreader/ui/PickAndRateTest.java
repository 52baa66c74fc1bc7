/*
 * Exercises the picture picker, the goods-rating screen, its adapter and the hour-and-minute
 * dialog under Robolectric. The picker tests register a fake media provider, so the album grid
 * sees two device pictures, then check selection, cropping hand-off, the camera result after the
 * activity is recreated, and the flow when storage permission is denied and later granted. The
 * rating tests click star views and check the labels they set, the sizing of blank picture cells,
 * and that typed comments stay with their item when a row view is reused. setUp clears the static
 * image list shared with the app.
 */
package com.zenvero.yunreader.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvero.yunreader.AppRun;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.ui.activity.AlbumsActivity;
import com.zenvero.yunreader.ui.activity.CutPic2Activity;
import com.zenvero.yunreader.ui.activity.test.ShangpingListAdapter;
import com.zenvero.yunreader.ui.activity.test.TestActivity;
import com.zenvero.yunreader.ui.widget.RatingBar;
import com.zenvero.yunreader.ui.widget.wheelview.HourAndMinDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickAndRateTest {
    @Before
    public void setUp() {
        // ProjectApp.images is static, so pictures picked in one test would otherwise remain
        // selected in the next.
        ProjectApp.images = new ArrayList<>();
    }

    /** The device's media store: two pictures and no thumbnails. */
    private void deviceImages() {
        // Registered under the "media" authority, so queries the app makes through the content
        // resolver reach this provider.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Rows are added only for the external images URI; any other URI gets an empty
                // cursor with the requested columns, which is why no thumbnails are found.
                MatrixCursor cursor = new MatrixCursor(projection);
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                    // Each row must have as many values as the projection has columns, or
                    // MatrixCursor rejects it; the picker's query is expected to ask for three.
                    cursor.addRow(new Object[]{1, "/sdcard/DCIM/a.jpg", 0});
                    cursor.addRow(new Object[]{2, "/sdcard/DCIM/b.jpg", 0});
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    @Test
    public void pickAPictureAndCropIt() {
        // Permission is granted before the activity starts, so it scans without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        deviceImages();
        // resumed twice before the scan ends, as after the permission dialog
        ActivityController<AlbumsActivity> controller = Robolectric.buildActivity(AlbumsActivity.class).setup().pause().resume();
        AlbumsActivity albums = controller.get();
        final RecyclerView grid = albums.findViewById(R.id.recyclerView);
        // Two pictures give three cells; cell 0 is the camera entry, as the click on it below
        // shows.
        AppRun.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // An explicit measure and layout gives the grid real children to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);

        grid.getChildAt(2).performClick();
        AppRun.idle();
        // Clicking the second picture selects it and leaves the first unselected.
        assertTrue(grid.getChildAt(2).findViewById(R.id.item_select_iv).isSelected());
        assertTrue(!grid.getChildAt(1).findViewById(R.id.item_select_iv).isSelected());

        albums.findViewById(R.id.titlebar_action).performClick();
        // The title bar action hands the selected picture to the crop screen.
        Intent crop = shadowOf(albums).getNextStartedActivity();
        assertEquals(CutPic2Activity.class.getName(), crop.getComponent().getClassName());

        // the photo taken while the screen was recreated goes to the cutter
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        grid.getChildAt(0).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(albums).getNextStartedActivity().getAction());
        // The photo path must survive recreation: the result is delivered to the new instance with
        // no data Intent, and it still opens the cutter with a .jpg path.
        AlbumsActivity recreated = controller.recreate().get();
        shadowOf(recreated).callOnActivityResult(AlbumsActivity.CALLBACK_CAMRA, Activity.RESULT_OK, null);
        assertTrue(shadowOf(recreated).getNextStartedActivity().getStringExtra("file_Path").endsWith(".jpg"));
    }

    @Test
    public void deniedStorageShowsItsDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<AlbumsActivity> controller = Robolectric.buildActivity(AlbumsActivity.class).setup();
        AlbumsActivity albums = controller.get();
        // A grant result of -1 is the denied value, delivered as if the system dialog answered.
        albums.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        AppRun.idle();
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("权限获取失败"));

        // granted in the settings the dialog opens, then back: the pictures load
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirm).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(albums).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        deviceImages();
        // Coming back through restart and resume checks the permission again and loads the two
        // pictures plus the camera cell.
        controller.pause().stop().restart().resume();
        RecyclerView grid = albums.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> grid.getAdapter().getItemCount() == 3);
    }

    @Test
    public void rateGoods() {
        Activity rate = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), TestActivity.class));
        LinearLayout container = rate.findViewById(R.id.container);
        // The rating screen shows five goods rows.
        assertEquals(5, container.getChildCount());
        TextView label = container.getChildAt(0).findViewById(R.id.starContent);
        // Each row starts at the label "很好"; tapping star index 1 changes it to "很差".
        assertEquals("很好", label.getText().toString());
        ((RatingBar) container.getChildAt(0).findViewById(R.id.ratingbar)).getChildAt(1).performClick();
        assertEquals("很差", label.getText().toString());

        ((RatingBar) rate.findViewById(R.id.fwtd_ratingbar)).getChildAt(4).performClick();
        // The service rating bar writes its own label: star index 4 gives "非常好".
        assertEquals("非常好", ((TextView) rate.findViewById(R.id.fwtd)).getText().toString());

        android.widget.GridView pics = container.getChildAt(0).findViewById(R.id.gridView);
        // Asks the adapter directly for cell 1, which with no pictures is a blank cell after the
        // camera cell.
        View blank = pics.getAdapter().getView(1, null, pics); // with no pictures: the camera, then blank cells
        blank.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // At a 100 px width the blank cell measures 72 dp, converted with the display density and
        // rounded.
        assertEquals(Math.round(72 * rate.getResources().getDisplayMetrics().density), blank.getMeasuredHeight());
        // Tapping the camera cell opens the source-choice dialog.
        pics.getAdapter().getView(0, null, pics).findViewById(R.id.image).performClick();
        AppRun.idle();
        assertEquals("从相册选择", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.item1)).getText().toString());
    }

    @Test
    public void typedCommentStaysWithItsItemWhenTheRowIsReused() {
        TestActivity rate = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Two fresh items, with one row view reused for both, as a scrolling list would do.
        List<TestActivity.Shangping> items = List.of(rate.new Shangping(), rate.new Shangping());
        ShangpingListAdapter adapter = new ShangpingListAdapter(rate, items);
        View row = adapter.getView(0, null, null);
        ((EditText) row.findViewById(R.id.comment)).setText("很结实");
        adapter.getView(1, row, null);
        // Binding item 1 to the same row shows its own empty comment, not item 0's text.
        assertEquals("", ((EditText) row.findViewById(R.id.comment)).getText().toString());
        adapter.getView(0, row, null);
        // Rebinding item 0 brings its text back, so comments are kept per item rather than per
        // view.
        assertEquals("很结实", ((EditText) row.findViewById(R.id.comment)).getText().toString());
    }

    @Test
    public void pickHourAndMinute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda write the callback's value.
        final String[] picked = new String[1];
        HourAndMinDialog dialog = new HourAndMinDialog(activity);
        dialog.setOnDateTimeChanged(dateTime -> picked[0] = dateTime);
        dialog.init(7, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick();
        // Seven and five come back zero-padded to two digits each as "07:05".
        assertEquals("07:05", picked[0]);
    }
}
