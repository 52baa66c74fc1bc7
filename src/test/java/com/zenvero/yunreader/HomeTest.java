/*
 * Runs the home tab against a stub server, starting from the launcher Intent. setUp registers one
 * user on a fresh server and tearDown stops it. home() starts the launcher and waits until the
 * first book name is filled, because the page only fills once the server has answered. text, tap,
 * nameOf and imageOf then read views, click them and inspect the Intent a click started. Tests
 * that need a signed-in user call home() first, then login(entry), then tap the same entry again,
 * because a logged-out entry opens the login screen instead of its own.
 */
package com.zenvero.yunreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.stub.StubServer;
import com.zenvero.yunreader.ui.activity.FulisheActivity;
import com.zenvero.yunreader.ui.activity.MainActivity;
import com.zenvero.yunreader.ui.beans.BookInfo;
import com.zenvero.yunreader.ui.beans.BookListInfo;
import com.zenvero.yunreader.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 首页 tab and the screens it opens, from the launcher against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Shared by setUp, tearDown and the tests that edit its catalog or read its users' coins.
     */
    private StubServer server;
    /**
     * Set by home() or directly by a test; text() and tap() read from it, so they only work once
     * it is set.
     */
    private Activity main;

    @Before
    public void setUp() {
        // The account is added before any activity starts, so a later login() can succeed.
        server = AppRun.server();
        server.addUser("13800000001", "abc123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity home() {
        main = AppRun.start(AppRun.launcher());
        // An empty name1 means the index answer has not been bound yet, so asserting before this
        // would see blank views.
        AppRun.waitFor(() -> text(R.id.name1).length() > 0);
        return main;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps a view of the home page and returns the Intent it started. */
    private Intent tap(int id) {
        main.findViewById(id).performClick();
        AppRun.idle();
        // getNextStartedActivity removes the Intent it returns, so each tap reads only what came
        // after the previous read; it is null if the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String nameOf(Intent i) {
        // Example: a component com.zenvero.yunreader/.ui.activity.SearchActivity has the short
        // class name ".ui.activity.SearchActivity", which becomes "SearchActivity".
        return i.getComponent().getShortClassName().replace(".ui.activity.", "");
    }

    /** Logged out, an entry opens LoginActivity; log in there as a user would. */
    private void login(int entry) {
        // Logged out, the entry starts the login screen, and AppRun.start brings that Intent up as
        // a live activity.
        Activity a = AppRun.start(tap(entry));
        ((EditText) a.findViewById(R.id.account)).setText("13800000001");
        ((EditText) a.findViewById(R.id.password)).setText("abc123");
        a.findViewById(R.id.login).performClick();
        // Login completes asynchronously, so the test waits on the app-wide ProjectApp.ISLOGIN
        // flag rather than on the screen.
        AppRun.waitFor(() -> ProjectApp.ISLOGIN);
    }

    private static int imageOf(Activity a, int id) {
        // getCreatedFromResId gives the R.drawable id the image was built from, so tests can
        // compare states by resource.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homePageShowsAndOpensItsParts() {
        home();
        assertEquals("小王子", text(R.id.name1));
        assertEquals("经典童话", text(R.id.type1));
        assertEquals("儿歌三百首", text(R.id.name4));
        RecyclerView hot = main.findViewById(R.id.recyclerView);
        ListView lists = main.findViewById(R.id.listView);
        // Three hot book lists and nine entries in the list view come from the stub catalog.
        assertEquals(3, hot.getAdapter().getItemCount());
        assertEquals(9, lists.getAdapter().getCount());
        // Rows are only laid out after the looper runs, and before that getChildAt(0) would be
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the rows are laid out
        // AppRun.texts joins the row's texts with newlines: list name, type, author, heat, blurb,
        // then its books and their authors.
        assertEquals("寓言里的道理\n寓言\n云读编辑部\n430热度\n一个故事一个道理。\n伊索寓言\n伊索\n中国寓言\n少儿编委会", AppRun.texts(lists.getChildAt(0)));
        // Besides the page itself, the index answer stores a template number and the start-up
        // image path in preferences.
        assertEquals(1, PreferenceManager.get("template", 0));
        assertTrue(PreferenceManager.getValueByKey("startImg").contains("/files/cover.png"));

        // The first hot book passes its BookInfo under "bundle", here with id 1.
        assertEquals(1, ((BookInfo) tap(R.id.hot_book1).getSerializableExtra("bundle")).getId());
        assertEquals("SearchActivity", nameOf(tap(R.id.searchRL)));
        assertEquals("BooklistListActivity", nameOf(tap(R.id.moreBookList)));
        // The recycler and the list view hold different book lists: position 0 is list 1 in the
        // first and list 4 in the second.
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, ((BookListInfo) shadowOf(main).getNextStartedActivity().getSerializableExtra("bundle")).getId());
        lists.performItemClick(null, 0, 0);
        assertEquals(4, ((BookListInfo) shadowOf(main).getNextStartedActivity().getSerializableExtra("bundle")).getId());

        View bar = main.findViewById(R.id.searchLayout), scroll = main.findViewById(R.id.scrollView);
        // The search bar fades with scrolling: at 20 px it is partly opaque, far down the hint
        // turns white, and at the top it is fully transparent.
        scroll.scrollTo(0, 20);
        int alpha = ((ColorDrawable) bar.getBackground()).getAlpha();
        assertTrue(alpha > 0 && alpha < 255);
        scroll.scrollTo(0, 5000);
        assertEquals(0xFFFFFFFF, ((TextView) main.findViewById(R.id.searchHint)).getCurrentTextColor());
        scroll.scrollTo(0, 0);
        assertEquals(0, ((ColorDrawable) bar.getBackground()).getAlpha());
    }

    @Test
    public void bannerLinkOpensWebView() {
        home();
        // The viewpager id names a container whose first child is the real ViewPager.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.viewpager)).getChildAt(0);
        assertTrue(pager instanceof ViewPager);
        // Every page that has a listener is clicked, so the test does not depend on which banner
        // page is showing.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("http://www.bookhost.example/files/book.txt", intent.getStringExtra("url"));
        Activity web = AppRun.start(intent);
        // The link reaches the web screen as the "url" extra and is loaded into its WebView
        // unchanged.
        assertEquals("http://www.bookhost.example/files/book.txt", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void entriesOpenTheirScreens() {
        home();
        // Logged out, both of these entries start the login screen.
        assertEquals("LoginActivity", nameOf(tap(R.id.rmhd)));
        assertEquals("LoginActivity", nameOf(tap(R.id.fls)));
        int[] lists = {R.id.vipzq, R.id.xsbd, R.id.cxbd};
        for (int i = 0; i < 3; i++) {
            Intent intent = tap(lists[i]);
            assertEquals("BillboardActivity", nameOf(intent));
            // The three list entries share one screen and pass their index 0, 1 or 2 as the int
            // extra; the -1 default would show a missing extra.
            assertEquals(i, intent.getIntExtra("bundle", -1));
        }
    }

    @Test
    public void newUserGiftOnce() {
        home();
        // login() uses the same entry, so the following tap, now signed in, opens the entry's own
        // screen.
        login(R.id.rmhd);
        Intent intent = tap(R.id.rmhd);
        Activity a = AppRun.start(intent);
        // hot_active_p on the submit image marks the gift as already taken.
        AppRun.waitFor(() -> imageOf(a, R.id.submit) == R.drawable.hot_active_p);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts lets the null check below show that the second opening claims
        // nothing.
        ShadowToast.reset();
        Activity again = AppRun.start(intent);
        AppRun.waitFor(() -> imageOf(again, R.id.submit) == R.drawable.hot_active_p);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // After both openings the server holds 50 coins for the user.
        assertEquals(50, server.users.get("13800000001").getIntValue("coins"));
        again.findViewById(R.id.share).performClick();
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新人注册送红包"));
    }

    @Test
    public void signInOnceADayWithHelp() {
        home();
        login(R.id.fls);
        Intent intent = tap(R.id.fls);
        Activity a = AppRun.start(intent);
        // The welfare screen lists four items.
        assertEquals(4, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
        a.findViewById(R.id.titlebar_action).performClick();
        // The title bar action opens a help dialog that starts with the question about earning
        // coins.
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("如何获得博士币？"));
        a.findViewById(R.id.qiandao).performClick();
        // fls_yqd is the signed-in image, and a second opening of the same Intent shows it again
        // after its click.
        AppRun.waitFor(() -> imageOf(a, R.id.qiandao) == R.drawable.fls_yqd);
        Activity again = AppRun.start(intent);
        again.findViewById(R.id.qiandao).performClick();
        AppRun.waitFor(() -> imageOf(again, R.id.qiandao) == R.drawable.fls_yqd);
        // A third opening from a bare Intent, with no extras, gets the once-a-day toast and keeps
        // its plain 签到 label.
        Activity old = AppRun.start(new Intent(a, FulisheActivity.class));
        old.findViewById(R.id.qiandao).performClick();
        AppRun.waitFor(() -> "签到每天只能一次".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到", ((TextView) old.findViewById(R.id.qiandao)).getText().toString());
    }

    @Test
    public void welfareLoggedOutOpensLogin() {
        // No login happens in this test, so the sign-in click leads to the login screen.
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), FulisheActivity.class));
        a.findViewById(R.id.qiandao).performClick();
        // The Intent may be started after posted work runs, so the test peeks until it exists;
        // peeking leaves it queued for the next line.
        AppRun.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("LoginActivity", nameOf(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void shortAnswerKeepsSectionsAsTheyWere() {
        // A controller is kept so the test can pause and resume the same activity later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, AppRun.launcher()).setup();
        main = c.get();
        AppRun.waitFor(() -> text(R.id.name1).length() > 0);
        // Dropping every book and list with an id above 3 makes the next answer shorter than the
        // first.
        server.catalog.getJSONArray("books").removeIf(b -> ((JSONObject) b).getIntValue("id") > 3);
        server.catalog.getJSONArray("booklists").removeIf(l -> ((JSONObject) l).getIntValue("id") > 3);
        PreferenceManager.save("IndexFragment", "");
        // Pausing and resuming makes the page ask the server again.
        c.pause().resume();
        AppRun.waitFor(() -> PreferenceManager.getValueByKey("IndexFragment").length() > 0);
        // The fourth book and the nine-entry list keep what the first answer showed.
        assertEquals("儿歌三百首", text(R.id.name4));
        assertEquals(9, ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void homeLeftBeforeItsAnswer() {
        synchronized (server) { // the server answers under this lock: only once the page is gone
            // The activity is created and destroyed while the server is held, so its answer can
            // only arrive after the page is gone.
            Robolectric.buildActivity(MainActivity.class, AppRun.launcher()).setup().pause().stop().destroy();
        }
        // The answer is still cached, and its template number saved, after the activity has been
        // destroyed.
        AppRun.waitFor(() -> PreferenceManager.getValueByKey("IndexFragment").length() > 0);
        assertEquals(1, PreferenceManager.get("template", 0));
    }

    @Test
    public void offlineShowsTheCachedPage() {
        home();
        server.stop();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the server stopped and no active network, a fresh launch has only the cache.
        shadowOf(cm).setActiveNetworkInfo(null);
        main = AppRun.start(AppRun.launcher());
        // The book name comes from the page cached by the first launch.
        assertEquals("小王子", text(R.id.name1));
        main.findViewById(R.id.hot_book1).performClick();
        // Opening a book offline only shows the network error toast.
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
