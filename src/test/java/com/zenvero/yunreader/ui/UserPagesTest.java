/*
 * Tests the signed-in user's own screens against a stub server that holds one user record, which
 * the tests read and change directly through the `user` JSONObject. Most tests log in through
 * LoginActivity first, and some also fetch the profile the way the app does to build the screen's
 * Intent. They then drive the screen and wait for text, the server record or the Activity result
 * to change. Tests marked with native graphics also save a rendered snapshot through AppRun. The
 * private helpers cover login, Intent building, debounced clicks, touch drags and pulling a list
 * to its end.
 */
package com.zenvero.yunreader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenvero.yunreader.AppRun;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.stub.StubServer;
import com.zenvero.yunreader.ui.activity.AccountActivity;
import com.zenvero.yunreader.ui.activity.BookListDetailActivity;
import com.zenvero.yunreader.ui.activity.CollectedActivity;
import com.zenvero.yunreader.ui.activity.CutPic2Activity;
import com.zenvero.yunreader.ui.activity.EditUserInfoActivity;
import com.zenvero.yunreader.ui.activity.LoginActivity;
import com.zenvero.yunreader.ui.activity.MyFoundActivity;
import com.zenvero.yunreader.ui.activity.OrderActivity;
import com.zenvero.yunreader.ui.activity.ReadingReportActivity;
import com.zenvero.yunreader.ui.beans.BookListInfo;
import com.zenvero.yunreader.ui.beans.UserInfo;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's own screens against the stub server: account, profile, coins, report, orders, collected lists, crop. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {
    private StubServer server;
    /**
     * The server-side record for the test account; writing to it changes what later requests
     * return, and reading it shows what the app sent.
     */
    private JSONObject user;

    @Before
    public void setUp() {
        server = AppRun.server();
        // Every test starts with the same account and password.
        user = server.addUser("13800000001", "abc123");
    }

    @After
    public void tearDown() {
        server.stop();
        // Login is a static flag and would leak into the next test.
        ProjectApp.ISLOGIN = false;
    }

    /**
     * Native graphics mode is used so that AppRun.snapshot can render the screen's real pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void accountRefetchesAfterEdit() throws Exception {
        AccountActivity account = AppRun.start(withUser(AccountActivity.class));
        // Before any edit, the name shows the account number and the login count is one.
        assertEquals("13800000001", text(account, R.id.name));
        assertEquals("1", text(account, R.id.loginCount));
        account.findViewById(R.id.edit).performClick();
        // The editor is started for a result, so its Intent is taken from the for-result record.
        Intent edit = shadowOf(account).getNextStartedActivityForResult().intent;
        Activity editor = AppRun.start(edit);
        ((TextView) editor.findViewById(R.id.name)).setText("小云");
        editor.findViewById(R.id.titlebar_action).performClick();
        AppRun.waitFor(editor::isFinishing);
        // Delivering RESULT_OK makes the account screen fetch the profile again and show the new
        // name.
        shadowOf(account).receiveResult(edit, Activity.RESULT_OK, null);
        AppRun.waitFor(() -> text(account, R.id.name).equals("小云"));
        AppRun.snapshot(account, "account");
        account.onBackPressed();
        // Leaving after an edit passes RESULT_OK on to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
    }

    @Test
    public void editProfileWithDialogs() throws Exception {
        Activity editor = AppRun.start(withUser(EditUserInfoActivity.class));
        editor.findViewById(R.id.gender).performClick();
        // item2 of the gender dialog is the second choice, stored as "女".
        ShadowDialog.getLatestDialog().findViewById(R.id.item2).performClick();
        click(editor, R.id.area);
        Dialog address = ShadowDialog.getLatestDialog();
        AppRun.idle();
        View province = address.findViewById(R.id.province);
        // Drags the province wheel up by a fifth of its height, which moves the selection to the
        // province checked below.
        drag(province, -province.getHeight() / 5f);
        address.findViewById(R.id.btn_datetime_sure).performClick();
        click(editor, R.id.birthday);
        // Confirming the birthday wheel without moving it keeps today's date.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick();
        ((TextView) editor.findViewById(R.id.intresting)).setText("童话");
        editor.findViewById(R.id.titlebar_action).performClick();
        AppRun.waitFor(editor::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("女", user.getString("sex"));
        assertEquals("广东省 广州市 越秀区", user.getString("address"));
        // The birthday reaches the server as yyyy-MM-dd, formatted here the same way for today.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), user.getString("birthday"));
        assertEquals("童话", user.getString("interest"));
    }

    @Test
    public void profileLimits() {
        Activity editor = AppRun.start(withUser(EditUserInfoActivity.class));
        ((TextView) editor.findViewById(R.id.name)).setText("一二三四五六七八九十一二三四五六七八九十一");
        editor.findViewById(R.id.titlebar_action).performClick();
        assertEquals("姓名不能超过20字符", ShadowToast.getTextOfLatestToast());
        ((TextView) editor.findViewById(R.id.name)).setText("一二三四五六七八九十一二三四五六七八九十");
        ((TextView) editor.findViewById(R.id.intresting)).setText(new String(new char[51]).replace('\0', '书'));
        editor.findViewById(R.id.titlebar_action).performClick();
        assertEquals("兴趣不能超过50字符", ShadowToast.getTextOfLatestToast());
        AppRun.idle();
        // Neither save reached the server: the editor stays open and the name is unchanged.
        assertTrue(!editor.isFinishing() && user.getString("name").equals("13800000001"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myCoins() throws Exception {
        logIn();
        // The coins are set after login; the screen reads them when it loads.
        user.put("coins", 80);
        Activity found = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MyFoundActivity.class));
        AppRun.waitFor(() -> text(found, R.id.amount).equals("80"));
        assertEquals("0", text(found, R.id.bookNum));
        AppRun.snapshot(found, "my_found");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void readingReportPeriods() throws Exception {
        String now = StubServer.now(), year = now.substring(0, 4);
        // Three reads: one now, one in the same year but another month (December 31 when now is
        // January, otherwise January 1), and one in an earlier year; the first two are the same
        // book.
        user.put("reads", JSON.parseArray("[{id:1,time:'" + now + "'},{id:1,time:'" + year
                + (now.startsWith("-01", 4) ? "-12-31" : "-01-01") + " 00:00:00'},{id:2,time:'2000-01-01 00:00:00'}]"));
        ReadingReportActivity report = AppRun.start(withUser(ReadingReportActivity.class));
        // The default period counts only the read from now.
        AppRun.waitFor(() -> text(report, R.id.readCount).equals("1"));
        assertEquals("1", text(report, R.id.loginCount));
        report.findViewById(R.id.year).performClick();
        // The year period adds the second read of book 1: two reads, one distinct book.
        AppRun.waitFor(() -> text(report, R.id.readCount).equals("2"));
        assertEquals("1", text(report, R.id.readBookCount));
        // The selected period button turns its text white.
        assertEquals(Color.WHITE, ((TextView) report.findViewById(R.id.year)).getCurrentTextColor());
        report.findViewById(R.id.all).performClick();
        // All time counts all three reads over books 1 and 2.
        AppRun.waitFor(() -> text(report, R.id.readCount).equals("3"));
        assertEquals("2", text(report, R.id.readBookCount));
        AppRun.snapshot(report, "reading_report");
    }

    @Test
    public void cropSavesSquareJpeg() throws Exception {
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(src)) {
            // A 400×300 picture, so a square result shows that cropping took place.
            Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.RED);
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The saved crop goes to external storage, which must report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's card
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutPic2Activity.class).putExtra(CutPic2Activity.FILE_NAME, src.getPath());
        Activity crop = AppRun.start(intent);
        crop.findViewById(R.id.cut_pic_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra("bitmap");
        // The result path is returned under "bitmap" and keeps the source's file name in a
        // Pictures folder.
        assertTrue(path.endsWith("Pictures/photo.jpg"));
        BufferedImage saved = ImageIO.read(new File(path));
        assertEquals(saved.getWidth(), saved.getHeight());
        Activity again = AppRun.start(intent);
        // Cancelling just finishes the screen.
        again.findViewById(R.id.cut_pic_cancel).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ordersPageToTheEnd() throws Exception {
        logIn();
        user.put("orders", new JSONArray());
        // Twelve orders: one full page of ten, then two more.
        for (int i = 0; i < 12; i++) user.getJSONArray("orders").add(JSON.parseObject("{name:'书" + i + "',price:30,createTime:'2026-01-01 10:00:00'}"));
        Activity orders = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        ListView list = orders.findViewById(R.id.listView);
        AppRun.waitFor(() -> list.getCount() == 10);
        pullToEnd(orders);
        AppRun.waitFor(() -> list.getCount() == 12);
        pullToEnd(orders);
        // A pull past the last order shows the end footer and adds nothing.
        AppRun.waitFor(() -> AppRun.texts(orders.findViewById(R.id.refreshLayout)).endsWith("没有更多数据了"));
        assertEquals(12, list.getCount());
        AppRun.snapshot(orders, "orders");
    }

    @Test
    public void ordersLoggedOutOpensLogin() {
        Activity orders = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        // peek rather than get, so the started Intent is still there to be checked below.
        AppRun.waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void collectedListsOpenDetail() throws Exception {
        logIn();
        // The collected ids are stored as 2 then 1, and the list keeps that order.
        user.put("collected", JSON.parseArray("[2,1]"));
        Activity collected = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CollectedActivity.class));
        ListView list = collected.findViewById(R.id.listView);
        AppRun.waitFor(() -> list.getCount() == 2);
        assertTrue(AppRun.texts(list).contains("童话精选"));
        AppRun.snapshot(collected, "collected");
        // The row at position 1 is list id 1, and its BookListInfo is passed under "bundle".
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(collected).getNextStartedActivity();
        assertEquals(BookListDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((BookListInfo) detail.getSerializableExtra("bundle")).getId());
    }


    /** Logs in through LoginActivity as a user would. */
    private void logIn() {
        Activity login = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((TextView) login.findViewById(R.id.account)).setText("13800000001");
        ((TextView) login.findViewById(R.id.password)).setText("abc123");
        login.findViewById(R.id.login).performClick();
        // Waits until the login screen finishes, which happens once the login has succeeded.
        AppRun.waitFor(login::isFinishing);
    }

    /** Logs in and builds the Intent as the 我的 tab does: the profile from /set/getPersonInfo.htm under "bundle". */
    private Intent withUser(Class<?> screen) {
        logIn();
        UserInfo[] info = new UserInfo[1];
        // Sends the current TEMPLATE as the request's "template" parameter and parses the JSON
        // answer into UserInfo.
        AppHttpClient.get(RuntimeEnvironment.getApplication(), "/set/getPersonInfo.htm", new RequestParams("template", ProjectApp.TEMPLATE), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
                info[0] = JSON.parseObject(response.toString(), UserInfo.class);
            }
        });
        // Only onSuccess fills the array, so this waits for a successful answer.
        AppRun.waitFor(() -> info[0] != null);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", info[0]);
    }

    /** Clicks after the previous click's debounce has passed, as a person's next tap would. */
    private static void click(Activity activity, int id) {
        // Runs pending work first so the previous click's debounce has passed before this tap.
        AppRun.idle();
        activity.findViewById(id).performClick();
    }

    /** A finger dragged dy pixels from the middle of the view. */
    private static void drag(View view, float dy) {
        // Starts from the view's centre; a negative dy drags upward.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // MOVE after 50 ms and UP after 60 ms form one complete gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Scrolls the list to its end and pulls up, as a person loads more. */
    private static void pullToEnd(Activity activity) {
        ListView list = activity.findViewById(R.id.listView);
        // Selecting the last row puts the list at its end, where an upward drag asks for the next
        // page.
        list.setSelection(list.getCount() - 1);
        AppRun.idle();
        // A 200 px upward drag on the refresh layout loads more.
        drag(activity.findViewById(R.id.refreshLayout), -200);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
