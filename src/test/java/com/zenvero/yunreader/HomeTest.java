package com.zenvero.yunreader;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.stub.StubServer;
import com.zenvero.yunreader.ui.activity.FulisheActivity;
import com.zenvero.yunreader.ui.activity.HotActiveActivity;
import com.zenvero.yunreader.ui.activity.LoginActivity;
import com.zenvero.yunreader.ui.activity.NewFulisheActivity;
import com.zenvero.yunreader.ui.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        server.addUser("13800000001", "abc123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login() {
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) a.findViewById(R.id.account)).setText("13800000001");
        ((EditText) a.findViewById(R.id.password)).setText("abc123");
        a.findViewById(R.id.login).performClick();
        AppRun.waitFor(() -> ProjectApp.ISLOGIN);
    }

    private static int imageOf(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void giftOnceThenShownTaken() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotActiveActivity.class);
        Activity a = AppRun.start(intent);
        AppRun.waitFor(() -> imageOf(a, R.id.submit) == R.drawable.hot_active_p);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Activity again = AppRun.start(intent);
        AppRun.waitFor(() -> imageOf(again, R.id.submit) == R.drawable.hot_active_p);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(50, server.users.get("13800000001").getIntValue("coins"));
        again.findViewById(R.id.share).performClick();
        AppRun.idle(); // lets ButterKnife's debounced clicks work again
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新人注册送红包"));
    }

    @Test
    public void signInOnceADayWithHelp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFulisheActivity.class);
        Activity out = AppRun.start(intent);
        out.findViewById(R.id.qiandao).performClick();
        AppRun.waitFor(() -> LoginActivity.class.getName().equals(nextStarted(out)));
        login();
        Activity a = AppRun.start(intent);
        assertEquals(4, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
        a.findViewById(R.id.titlebar_action).performClick();
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("如何获得博士币？"));
        a.findViewById(R.id.qiandao).performClick();
        AppRun.waitFor(() -> imageOf(a, R.id.qiandao) == R.drawable.fls_yqd);
        Activity again = AppRun.start(intent);
        again.findViewById(R.id.qiandao).performClick();
        AppRun.waitFor(() -> imageOf(again, R.id.qiandao) == R.drawable.fls_yqd);
        Activity old = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), FulisheActivity.class));
        old.findViewById(R.id.qiandao).performClick();
        AppRun.waitFor(() -> "签到每天只能一次".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到", ((TextView) old.findViewById(R.id.qiandao)).getText().toString());
    }

    private static String nextStarted(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void webViewLoadsUrl() {
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://www.bookhost.example/files/book.txt"));
        assertEquals("http://www.bookhost.example/files/book.txt", shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
