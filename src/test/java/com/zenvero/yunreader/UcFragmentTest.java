/*
 * Robolectric tests of the 我的 panel and the screens it opens. setUp starts a server with one user,
 * sets the template to 1, builds MainActivity from the launcher Intent and taps the uc tab.
 * Robolectric does not run started activities by itself, so open() starts the Intent a click
 * produced, and back() hands a finished screen's result to the screen that started it. A test
 * therefore walks a chain of screens by hand. Assertions read the app's views and statics, and
 * also the server's user JSONObject, which changes as requests are handled.
 */
package com.zenvero.yunreader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.stub.StubServer;
import com.zenvero.yunreader.stub.VipApi;
import com.zenvero.yunreader.ui.activity.*;
import com.zenvero.yunreader.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab and the screens it opens, from the launcher against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class UcFragmentTest {
    private StubServer server;
    /**
     * The server's record for 13800000001. Tests edit it to give VIP time or coins, and read it to
     * see what requests stored.
     */
    private JSONObject user;
    /**
     * Kept as a controller so back() and panelLeftBeforeItsAnswer can pause, resume and destroy
     * the activity.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        server = AppRun.server();
        user = server.addUser("13800000001", "abc123");
        // TEMPLATE is static, so setting it here makes each test start from template 1 whatever an
        // earlier test left.
        ProjectApp.TEMPLATE = 1;
        main = Robolectric.buildActivity(MainActivity.class, AppRun.launcher()).setup();
        click(main.get(), R.id.tab_uc);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void panelFollowsLoginAndRowsOpenTheirScreens() {
        // Logged out, the panel shows placeholders; splitting at 我的账户 keeps only the panel's
        // header part.
        assertEquals("登录\n0\n登录\n0\n阅读\n0\n分享", AppRun.texts(main.get().findViewById(R.id.unLogin).getRootView()).split("\n我的账户")[0]);
        assertEquals(R.drawable.uc_mycount_n, icon(R.id.mycount_iv));
        // Logged out, a row opens the login screen instead of its own screen.
        assertEquals(LoginActivity.class.getName(), clicked(main.get(), R.id.wodedingdan).getComponent().getClassName());
        login();
        // After login, the header shows the account, the template name 少儿版 and a login count of 1.
        assertTrue(texts().startsWith("13800000001\n少儿版\n升级\n1\n登录"));
        assertEquals(R.drawable.uc_mycount, icon(R.id.mycount_iv));
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i].
        int[] rows = {R.id.wodezhanghu, R.id.wodevip, R.id.fulishe, R.id.wodedingdan, R.id.yuedubaogao, R.id.shoucangshudan, R.id.shezhi};
        Class<?>[] screens = {AccountActivity.class, VIPActivity.class, NewFulisheActivity.class, OrderActivity.class,
                ReadingReportActivity.class, CollectedActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) assertEquals(screens[i].getName(), clicked(main.get(), rows[i]).getComponent().getClassName());
    }

    /**
     * The album pick comes back as a content Uri. The shadow resolver answers any query for it
     * with a cursor whose strings are all the path of a 200x200 JPEG written to the cache dir, so
     * the app reads a real file.
     */
    @Test
    public void headPictureFromTheAlbumIsCroppedAndUploaded() throws Exception {
        login();
        click(main.get(), R.id.head);
        ShadowDialog.getLatestDialog().findViewById(R.id.item1).performClick();
        Intent pick = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(main.get().getCacheDir(), "photo.jpg"); // the picked picture, as the device's media store lists it
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri picked = Uri.parse("content://gallery/images/1");
        shadowOf(main.get().getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return photo.getAbsolutePath(); }
            @Override public void close() { }
        });
        shadowOf(main.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's card
        // The crop screen is the start that follows the delivered result. Confirming the crop
        // finishes it, and back() passes its result to the panel, which uploads the picture.
        Activity cut = AppRun.start(shadowOf(main.get()).getNextStartedActivity());
        click(cut, R.id.cut_pic_confirm);
        back(main.get(), cut);
        AppRun.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores the head picture under a name built from the account number.
        assertTrue(user.getString("imgUrl").startsWith("/files/head_13800000001"));
    }

    @Test
    public void vipListMarksTemplatesAndSwitchesTheCurrentOne() {
        // vip maps a template id to its expiry: key 2 gives 成人版 VIP until 2099, while the current
        // template 1 shows as 普通会员 with no limit.
        JSONObject vip = new JSONObject();
        vip.put("2", "2099-01-01 00:00:00");
        user.put("vip", vip);
        login();
        Activity vipScreen = open(main.get(), R.id.wodevip);
        ListView list = vipScreen.findViewById(R.id.listView);
        AppRun.waitFor(() -> list.getChildCount() == 3);
        assertEquals("少儿版\n普通会员\n剩余时间：不限\n当前", AppRun.texts(list.getChildAt(0)));
        assertEquals("成人版\nVIP会员\n到期时间：2099-01-01 00:00:00\n切换", AppRun.texts(list.getChildAt(1)));
        // Row 2 is the third template. Switching makes it current in the app's static and in the
        // server's record, and the 当前 and 切换 labels trade places.
        list.getChildAt(2).findViewById(R.id.switchBtn).performClick();
        AppRun.waitFor(() -> ProjectApp.TEMPLATE == 3);
        AppRun.idle();
        assertEquals(3, user.getIntValue("template"));
        assertEquals("切换", ((TextView) list.getChildAt(0).findViewById(R.id.switchBtn)).getText().toString());
        assertEquals("当前", ((TextView) list.getChildAt(2).findViewById(R.id.switchBtn)).getText().toString());
        vipScreen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(vipScreen).getResultCode());
    }

    /**
     * In the first pass the app is flagged as logged in but the server has no session, so
     * submitting leads to LoginActivity instead of a purchase.
     */
    @Test
    public void buyAnswersLoggedOutTooFewCoinsAndDone() {
        ProjectApp.ISLOGIN = true; // the app still thinks so, the server has no session
        Activity stale = open(open(main.get(), R.id.wodevip), R.id.goumai);
        AppRun.waitFor(() -> ((TextView) stale.findViewById(R.id.type)).getText().length() > 0);
        click(stale, R.id.goumaiSubmit);
        AppRun.waitFor(() -> shadowOf(stale).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
        ProjectApp.ISLOGIN = false;
        login();
        Activity buy = open(open(main.get(), R.id.wodevip), R.id.goumai);
        TextView type = buy.findViewById(R.id.type);
        AppRun.waitFor(() -> "少儿版".equals(type.getText().toString()));
        click(buy, R.id.typeLayout);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Choice 1 in the type dialog is 成人版.
        shadowOf(choices).performItemClick(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirm).performClick();
        AppRun.idle();
        assertEquals("成人版", type.getText().toString());
        click(buy, R.id.goumaiSubmit);
        // The user's coins do not cover the 成人版 price, so a dialog with 余额不足 appears; confirming
        // it opens ChargeActivity.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("余额不足"));
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirm).performClick();
        AppRun.idle();
        assertEquals(ChargeActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        // With 400 coins the order costs 365, leaving 400 - 365 = 35, and template 2 gets a VIP
        // entry.
        user.put("coins", 400);
        click(buy, R.id.goumaiSubmit);
        AppRun.waitFor(buy::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(35, user.getIntValue("coins"));
        assertTrue(user.getJSONObject("vip").containsKey("2"));
        assertEquals(365, user.getJSONArray("orders").getJSONObject(0).getIntValue("price"));
    }

    @Test
    public void activationNeedsAMatchingCardAndIsRecorded() {
        login();
        Activity vipScreen = open(main.get(), R.id.wodevip);
        Activity buy = open(vipScreen, R.id.jihuo);
        assertEquals(View.VISIBLE, buy.findViewById(R.id.jihuoLayout).getVisibility());
        click(buy, R.id.jihuoSubmit);
        assertEquals("请输入充值卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) buy.findViewById(R.id.kahao)).setText("C001");
        click(buy, R.id.jihuoSubmit);
        assertEquals("请输入充值卡密码", ShadowToast.getTextOfLatestToast());
        ((EditText) buy.findViewById(R.id.mima)).setText("8888");
        click(buy, R.id.jihuoSubmit);
        AppRun.waitFor(() -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        VipApi.addCard(server, "C001", "8888", 3);
        click(buy, R.id.jihuoSubmit);
        AppRun.waitFor(buy::isFinishing);
        assertEquals("成功激活", ShadowToast.getTextOfLatestToast());
        back(vipScreen, buy);
        ListView list = vipScreen.findViewById(R.id.listView);
        // Back on the VIP screen, the reloaded list shows the third template's row as VIP.
        AppRun.waitFor(() -> list.getChildCount() == 3 && AppRun.texts(list.getChildAt(2)).contains("VIP会员"));
        // The title bar action opens the activation records; the single card appears as 教育版 with
        // its expiry.
        click(vipScreen, R.id.titlebar_action);
        Activity records = AppRun.start(shadowOf(vipScreen).getNextStartedActivity());
        ListView cards = records.findViewById(R.id.listView);
        AppRun.waitFor(() -> cards.getChildCount() == 1);
        assertTrue(AppRun.texts(cards.getChildAt(0)).startsWith("教育版\n到期时间："));
    }

    @Test
    public void settingsOpenTheirScreensAndLogoutResetsThePanel() {
        login();
        Activity settings = open(main.get(), R.id.shezhi);
        click(settings, R.id.qingkonghuancun);
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertEquals(FileManagerActivity.class.getName(), clicked(settings, R.id.xiazaiguanli).getComponent().getClassName());
        Activity update = open(settings, R.id.banbengengxin);
        // The update screen shows the app's version 1.0 beside the server's latest 1.1.
        AppRun.waitFor(() -> texts(update).contains("最新版本：1.1"));
        assertTrue(texts(update).endsWith("当前版本：1.0\n最新版本：1.1\n发现新版本，可以更新"));
        assertTrue(texts(open(settings, R.id.guanyuwomen)).contains("云读\n版本 1.0\n"));
        // Logout finishes settings. After back(), the panel must be fully logged out: flag
        // cleared, saved account emptied, count 0, grey icon, and the settings screen hides
        // logout.
        click(settings, R.id.logout);
        AppRun.waitFor(settings::isFinishing);
        back(main.get(), settings);
        assertFalse(ProjectApp.ISLOGIN);
        assertEquals("", PreferenceManager.getValueByKey("account"));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.unLogin).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.logedIn).getVisibility());
        assertEquals("0", ((TextView) main.get().findViewById(R.id.loginCount)).getText().toString());
        assertEquals(R.drawable.uc_mycount_n, icon(R.id.mycount_iv));
        assertEquals(View.GONE, open(main.get(), R.id.shezhi).findViewById(R.id.logout).getVisibility());
    }

    @Test
    public void feedbackCountsAndIsSent() {
        login();
        Activity advice = open(open(main.get(), R.id.shezhi), R.id.wentiyujianyi);
        click(advice, R.id.submit);
        assertEquals("请写下您的宝贵建议或意见", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(R.id.content)).setText("希望多些书");
        // The counter shows the length over a limit of 1000; 希望多些书 has 5 characters.
        assertEquals("5/1000", ((TextView) advice.findViewById(R.id.count)).getText().toString());
        click(advice, R.id.submit);
        AppRun.waitFor(advice::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The server keeps each submitted question in the user's questions array.
        assertEquals("希望多些书", user.getJSONArray("questions").getJSONObject(0).getString("content"));
    }

    @Test
    public void panelLeftBeforeItsAnswer() {
        Activity login = signIn();
        synchronized (server) { // the server answers under this lock: only once the panel is gone
            shadowOf(main.get()).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null); // asks for the user's info
            main.pause().stop().destroy();
        }
        AppRun.waitFor(() -> PreferenceManager.getValueByKey("UcFragment").contains("13800000001"));
    }

    /**
     * Signs in, passes the result to the panel, then waits until the panel shows the account,
     * which means the info request has been answered.
     */
    private void login() {
        back(main.get(), signIn());
        AppRun.waitFor(() -> texts().contains("13800000001"));
    }

    /** Logs in on the login screen that the panel opens; returns that screen, finished. */
    private Activity signIn() {
        Activity login = open(main.get(), R.id.login);
        ((EditText) login.findViewById(R.id.account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("abc123");
        click(login, R.id.login);
        AppRun.waitFor(login::isFinishing);
        return login;
    }

    /** The Intent a click on the view starts. */
    private static Intent clicked(Activity from, int id) {
        click(from, id);
        // Consumes the Intent, so a later call reads the next start.
        return shadowOf(from).getNextStartedActivity();
    }

    /** A click, then the main looper runs what it posted (ButterKnife takes clicks again after that). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRun.idle();
    }

    /**
     * Starts the screen that clicking id on from launched, and returns that new activity.
     */
    private static Activity open(Activity from, int id) {
        return AppRun.start(clicked(from, id));
    }

    /** The finished screen's result reaches the one that started it, which comes to the front again. */
    private void back(Activity to, Activity finished) {
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Only the main controller is held here, so only the panel is paused and resumed to bring
        // it to the front again; other screens just get the result.
        if (to == main.get()) main.pause().resume();
        AppRun.idle();
    }

    /**
     * Text of the panel's content area only, not the whole window.
     */
    private String texts() {
        return AppRun.texts(main.get().findViewById(R.id.main_content));
    }

    private static String texts(Activity a) {
        return AppRun.texts(a.getWindow().getDecorView());
    }

    /**
     * The resource id the ImageView's drawable came from, which tells uc_mycount apart from
     * uc_mycount_n.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) main.get().findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
