/*
 * Robolectric tests of the category screen. Each test gets a fresh StubServer from
 * AppRun.server(), launches the main activity, switches to the sort tab, and checks three things:
 * the category tree list, the navigation list beside it, and the Intents their clicks start.
 * rows() flattens an adapter into type+name strings so that a whole list compares in one
 * assertion. Some tests hold the server's monitor while they open screens, so the answer to a
 * request is held back until the block exits. hostSort mounts SortFragment in a bare
 * FragmentActivity, and stop() shuts the server down after each test.
 */
package com.zenvero.yunreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvero.yunreader.stub.StubServer;
import com.zenvero.yunreader.ui.activity.MainActivity;
import com.zenvero.yunreader.ui.activity.SearchActivity;
import com.zenvero.yunreader.ui.activity.SearchListActivity;
import com.zenvero.yunreader.ui.beans.Item;
import com.zenvero.yunreader.ui.fragment.SortFragment;
import com.zenvero.yunreader.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SortFragmentTest {
    /**
     * Created before each test and stopped after it; tests lock on it to delay its answers.
     */
    private StubServer server;
    /**
     * The activity started by the latest openSort or hostSort call; next() reads the Intents it
     * launched.
     */
    private Activity main;

    @Before
    public void start() {
        server = AppRun.server();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Each call starts a new main activity and points main at it, so a second call in one test
     * sees a second screen. The wait for name1's text keeps the tab click from landing before the
     * home page has loaded.
     */
    private ListView openSort() {
        main = AppRun.start(AppRun.launcher());
        AppRun.waitFor(() -> ((TextView) main.findViewById(R.id.name1)).length() > 0); // the home page has loaded
        main.findViewById(R.id.tab_sort).performClick();
        AppRun.idle();
        return main.findViewById(R.id.sortListView);
    }

    /** Each row as type + name; navigation rows marked * when selected. */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        // The adapter null check makes an unfilled list give an empty string instead of throwing.
        // For example, a selected top-level row 童话故事 with type 1 becomes "1童话故事*,".
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Item item = (Item) list.getAdapter().getItem(i);
            sb.append(item.type).append(item.sortInfo.getName()).append(item.sortInfo.isSelected() ? "*," : ",");
        }
        return sb.toString();
    }

    /**
     * Each call consumes one started Intent, so two calls in a row return two different starts.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Runs the tasks posted to the main looper within 100 ms of its clock, so posted layout and
     * scroll work is done before the next assertion.
     */
    private static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void categoriesAsTreeOpenResultsAndSearch() throws Exception {
        ListView list = openSort();
        AppRun.waitFor(() -> list.getAdapter() != null);
        // The tree interleaves headers (type 1) with their children (type 0), and the first header
        // starts selected; the navigation list holds only the three headers.
        assertEquals("1童话故事*,0经典童话,0寓言故事,0睡前故事,1科普百科,0自然科学,0动物世界,1儿歌动画,0儿歌,0动画,", rows(list));
        assertEquals("1童话故事*,1科普百科,1儿歌动画,", rows(main.findViewById(R.id.naviListView)));
        layout();
        AppRun.snapshot(main, "sort");
        // Position 2 is the child 寓言故事; its click opens SearchListActivity with that category's
        // typeId 12 and its name as the title.
        list.performItemClick(null, 2, 0);
        Intent results = next();
        assertEquals(SearchListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(12, results.getIntExtra("typeId", 0));
        assertEquals("寓言故事", results.getStringExtra("title"));
        ((View) list.getParent().getParent()).findViewById(R.id.titlebar_right).performClick();
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * The h360dp qualifier makes the screen short enough that selecting row 4, the header 科普百科,
     * scrolls the tree and moves the navigation mark to the second header.
     */
    @Test
    @Config(qualifiers = "h360dp")
    public void navigationFollowsScrollAndTaps() {
        ListView list = openSort();
        ListView navi = main.findViewById(R.id.naviListView);
        AppRun.waitFor(() -> list.getAdapter() != null);
        list.setSelection(4);
        layout();
        assertEquals("1童话故事,1科普百科*,1儿歌动画,", rows(navi));
        // Tapping the first navigation row scrolls the tree back to its top and moves the mark
        // back to 童话故事.
        navi.performItemClick(null, 0, 0);
        layout();
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals("1童话故事*,1科普百科,1儿歌动画,", rows(navi));
    }

    /**
     * After one online load, the server is stopped and no network is reported, yet a second sort
     * screen still lists all 10 rows.
     */
    @Test
    public void offlineShowsCachedCategories() {
        ListView online = openSort();
        AppRun.waitFor(() -> online.getAdapter() != null);
        server.stop();
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(10, openSort().getAdapter().getCount());
    }

    /**
     * With no network reported but the server still running, the second screen's first adapter is
     * read while the lock holds the answer back.
     */
    @Test
    public void reportedOfflineTheAnswerStillReplacesTheCache() {
        ListView online = openSort();
        AppRun.waitFor(() -> online.getAdapter() != null);
        String shown = rows(online);
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ListView list;
        ListAdapter cached;
        synchronized (server) { // the server answers under this lock: only once the cached categories show
            list = openSort();
            cached = list.getAdapter();
        }
        // A different adapter object means the server's answer replaced the cached one; its rows
        // must match the online ones, and the navigation mark returns to the first header.
        AppRun.waitFor(() -> list.getAdapter() != cached);
        assertEquals(shown, rows(list));
        assertEquals("1童话故事*,1科普百科,1儿歌动画,", rows(main.findViewById(R.id.naviListView)));
    }

    /**
     * Both the main activity's sort screen and a hosted SortFragment are destroyed before the
     * server answers. The answer must still be stored under both preference keys. After that, a
     * failed request with the network up must leave each screen on the stored data with the toast
     * 请求失败.
     */
    @Test
    public void leftBeforeTheAnswerThenAFailedRequestShowsTheCache() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, AppRun.launcher()).setup();
        main = c.get();
        AppRun.waitFor(() -> ((TextView) main.findViewById(R.id.name1)).length() > 0);
        synchronized (server) { // the server answers under this lock: only once both screens are gone
            main.findViewById(R.id.tab_sort).performClick();
            c.pause().stop().destroy();
            hostSort().pause().stop().destroy();
        }
        AppRun.waitFor(() -> !PreferenceManager.getValueByKey("NewSortFragment").isEmpty()
                && !PreferenceManager.getValueByKey("SortFragment").isEmpty());
        server.on("/findBookType.htm", call -> null); // the network is up, the request fails
        ListView list = openSort();
        AppRun.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // Ten rows, the same count as the online load.
        assertEquals(10, list.getAdapter().getCount());
        // Cleared so that the next wait needs a new toast from the hosted fragment, not the one
        // already shown.
        ShadowToast.reset();
        hostSort();
        AppRun.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // Three tabs, one per stored header.
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());
    }

    /** SortFragment is in no tab: a bare activity hosts it, as MainActivity hosts its tabs. */
    private ActivityController<FragmentActivity> hostSort() {
        // setup() takes the activity through create, start and resume. The container gets
        // main_content's id so the fragment can be added to it, and commitNow attaches the
        // fragment before the method returns.
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout content = new FrameLayout(c.get());
        content.setId(R.id.main_content);
        c.get().setContentView(content);
        c.get().getSupportFragmentManager().beginTransaction().add(R.id.main_content, new SortFragment()).commitNow();
        // main is pointed at the host so next() and findViewById read this activity.
        main = c.get();
        return c;
    }

    /**
     * One tab per header; the list below holds the three children of the selected first header.
     * Position 1 there is 寓言故事, so it opens results with typeId 12, the same category as position
     * 2 in the tree list.
     */
    @Test
    public void sortFragmentTabsListChildren() {
        hostSort();
        TabLayout tabs = main.findViewById(R.id.tabs);
        AppRun.waitFor(() -> tabs.getTabCount() == 3);
        layout();
        assertEquals("科普百科", tabs.getTabAt(1).getText());
        ListView list = main.findViewById(R.id.listView);
        assertEquals(3, list.getCount());
        list.performItemClick(null, 1, 0);
        Intent results = next();
        assertEquals(SearchListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(12, results.getIntExtra("typeId", 0));
    }
}
