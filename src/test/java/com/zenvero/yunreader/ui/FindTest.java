/*
 * Drives the search and discovery screens end to end against a stub server started fresh for each
 * test. Each test opens a screen with an Intent, waits through AppRun until the list or text it
 * expects appears, then simulates clicks and pull gestures and checks the next started Activity,
 * toasts, list contents or server-side state. setUp and tearDown reset the static ProjectApp flags
 * and the stored search history, so the order of the tests does not matter. The private helpers
 * build Intents, click and let queued work run, and perform the scroll-then-drag gesture that
 * triggers a refresh or a next-page load.
 */
package com.zenvero.yunreader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvero.yunreader.AppRun;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.stub.StubServer;
import com.zenvero.yunreader.ui.activity.BillboardActivity;
import com.zenvero.yunreader.ui.activity.BookDetailActivity;
import com.zenvero.yunreader.ui.activity.BookListDetailActivity;
import com.zenvero.yunreader.ui.activity.BooklistListActivity;
import com.zenvero.yunreader.ui.activity.LoginActivity;
import com.zenvero.yunreader.ui.activity.SearchActivity;
import com.zenvero.yunreader.ui.activity.SearchListActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, results, rankings, book lists and a book list's detail, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {
    /**
     * Replaced in the paging test, so tearDown stops whichever instance is current.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        // TEMPLATE is set after the server is created; the paging test repeats this same order
        // when it swaps servers.
        ProjectApp.TEMPLATE = 1;
        // Clears the stored history so each search test starts from an empty list.
        PreferenceManager.save("zenvero_search_history", "");
    }

    @After
    public void tearDown() {
        server.stop();
        // These statics are shared by all tests and would otherwise carry a login or template into
        // the next one.
        ProjectApp.ISLOGIN = false;
        ProjectApp.TEMPLATE = 0;
    }

    @Test
    public void search() {
        Activity a = AppRun.start(intent(SearchActivity.class));
        ViewGroup tags = a.findViewById(R.id.flowlayout);
        // The tag cloud fills in asynchronously; six tags arrive, and the first two are checked in
        // order.
        AppRun.waitFor(() -> tags.getChildCount() == 6);
        assertTrue(AppRun.texts(tags).startsWith("童话\n寓言"));
        // With the box empty, the search only shows the prompt toast and starts nothing.
        click(a, R.id.search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Tapping a tag searches for its own text, passed under "keywords".
        tags.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("寓言", next.getStringExtra("keywords"));
    }

    @Test
    public void historyNewestFirstWithoutDuplicates() {
        Activity a = AppRun.start(intent(SearchActivity.class));
        for (String k : new String[]{"安徒生", "小王子", "安徒生"}) {
            ((EditText) a.findViewById(R.id.searchHint)).setText(k);
            click(a, R.id.search);
        }
        // Three searches with one repeated give two entries, and the repeated word ends up first.
        assertEquals("安徒生\n小王子", AppRun.texts(a.findViewById(R.id.listview)));
        ListView history = a.findViewById(R.id.listview);
        // Clicking the older entry at position 1 runs that search again, which moves it to the
        // front.
        history.performItemClick(history.getChildAt(1), 1, 1);
        AppRun.idle();
        assertEquals("小王子\n安徒生", AppRun.texts(history));
        click(a, R.id.clear);
        assertEquals(0, history.getCount());
        // Clearing also writes an empty string to the stored history, not just the adapter.
        assertEquals("", PreferenceManager.getValueByKey("zenvero_search_history"));
    }

    @Test
    public void resultsByKeywordAndByCategory() throws Exception {
        Activity a = AppRun.start(intent(SearchListActivity.class).putExtra("keywords", "安徒生"));
        ListView list = a.findViewById(R.id.listView);
        // A keyword search for this word returns exactly one book.
        AppRun.waitFor(() -> list.getCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the whole BookInfo as a Serializable under "bundle".
        assertEquals("安徒生童话", ((BookInfo) next.getSerializableExtra("bundle")).getName());

        AppRun.start(intent(SearchListActivity.class).putExtra("keywords", "没有这本"));
        // A keyword with no match gives an empty result, which is reported by a toast rather than
        // an empty list.
        AppRun.waitFor(() -> "没找到相关书籍".equals(ShadowToast.getTextOfLatestToast()));

        // A typeId plus title opens the category mode, which also shows the filter bar.
        a = AppRun.start(intent(SearchListActivity.class).putExtra("typeId", 11).putExtra("title", "经典童话"));
        ListView byType = a.findViewById(R.id.listView);
        AppRun.waitFor(() -> byType.getCount() == 3);
        assertTrue(a.findViewById(R.id.filterLayout).isShown());
        View refresh = a.findViewById(R.id.refreshLayout);
        // One load-more at the end of three books finds nothing further, so the footer switches to
        // the end text.
        pull(refresh, -1);
        AppRun.waitFor(() -> AppRun.texts(refresh).endsWith("没有更多数据了"));
        // The first item is captured so the wait below can detect the adapter being refilled, not
        // just its count.
        Object before = byType.getAdapter().getItem(0);
        click(a, R.id.lastest);
        // Switching to the "lastest" tab reloads page 0: three books again, now starting with id
        // 7.
        AppRun.waitFor(() -> byType.getAdapter().getCount() == 3 && byType.getAdapter().getItem(0) != before);
        assertEquals(7, ((BookInfo) byType.getItemAtPosition(0)).getId());
        // The end-of-data footer is cleared by the tab switch, so paging can continue in the new
        // tab.
        assertFalse(AppRun.texts(refresh).endsWith("没有更多数据了"));
    }

    @Test
    public void rankings() {
        // The "bundle" int chooses the ranking: 0 shows the VIP header with a banner.
        Activity vip = AppRun.start(intent(BillboardActivity.class).putExtra("bundle", 0));
        assertTrue(AppRun.texts(vip.getWindow().getDecorView()).contains("VIP专区"));
        assertTrue(vip.findViewById(R.id.banner).isShown());
        // Ranking 2 loads a first page of ten books, with id 8 at the top.
        Activity hot = AppRun.start(intent(BillboardActivity.class).putExtra("bundle", 2));
        ListView list = hot.findViewById(R.id.listView);
        AppRun.waitFor(() -> list.getCount() == 10);
        assertTrue(AppRun.texts(hot.getWindow().getDecorView()).contains("畅销榜单"));
        assertEquals(8, ((BookInfo) list.getItemAtPosition(0)).getId());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(BookDetailActivity.class.getName(), shadowOf(hot).getNextStartedActivity().getComponent().getClassName());
    }

    /** A failed page is asked for again, the end stops loading, a refresh starts from page 0. */
    @Test
    public void pagingAdvancesOnlyOnANonEmptyPageAndRefreshStartsOver() throws Exception {
        Activity a = AppRun.start(intent(BillboardActivity.class).putExtra("bundle", 1));
        ListView list = a.findViewById(R.id.listView);
        View refresh = a.findViewById(R.id.refreshLayout);
        AppRun.waitFor(() -> list.getCount() == 10);
        // This handler answers the page request with null, so the next load-more fails and shows
        // the failure toast.
        server.on("/findRecommentBook.htm", c -> null);
        pull(refresh, -1);
        AppRun.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh server restores normal answers for every path.
        server.stop();
        server = AppRun.server();
        ProjectApp.TEMPLATE = 1;
        pull(refresh, -1);
        // Page 1 is asked for again after the failure and brings three more books: 10 + 3 = 13,
        // with id 1 last.
        AppRun.waitFor(() -> list.getCount() == 13);
        assertEquals(1, ((BookInfo) list.getItemAtPosition(12)).getId());
        pull(refresh, -1);
        AppRun.waitFor(() -> AppRun.texts(refresh).endsWith("没有更多数据了"));
        // A further pull past the end adds nothing, and the count stays at 13.
        assertEquals(13, list.getCount());
        // dir 1 is pull-to-refresh, which replaces the list with page 0 again: ten items starting
        // at id 13.
        pull(refresh, 1);
        AppRun.waitFor(() -> list.getCount() == 10);
        assertEquals(13, ((BookInfo) list.getItemAtPosition(0)).getId());
    }

    @Test
    public void bookLists() throws Exception {
        Activity a = AppRun.start(intent(BooklistListActivity.class));
        ListView list = a.findViewById(R.id.listView);
        View refresh = a.findViewById(R.id.refreshLayout);
        // Book lists page as ten, then two more, then the end footer.
        AppRun.waitFor(() -> list.getCount() == 10);
        pull(refresh, -1);
        AppRun.waitFor(() -> list.getCount() == 12);
        pull(refresh, -1);
        AppRun.waitFor(() -> AppRun.texts(refresh).endsWith("没有更多数据了"));
        Object before = list.getAdapter().getItem(0);
        click(a, R.id.hotest);
        // Switching to the "hotest" tab refills with a new page 0 of ten, with a different first
        // item.
        AppRun.waitFor(() -> list.getAdapter().getCount() == 10 && list.getAdapter().getItem(0) != before);
        pull(refresh, -1);
        // Load-more works again after the switch, which shows that the end state and the page
        // number were reset.
        AppRun.waitFor(() -> list.getCount() == 12);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookListDetailActivity.class.getName(), next.getComponent().getClassName());
        // The chosen list is passed whole, including its three books.
        assertEquals(3, ((BookListInfo) next.getSerializableExtra("bundle")).getBookList().size());
    }

    /** A tab switched while the first page is on its way shows the new tab's page alone. */
    @Test
    public void tabSwitchedWhileAPageIsOnItsWayDropsThatPage() throws Exception {
        // Built directly so the tab click below lands while the first page for the default tab is
        // still in flight.
        Activity byType = Robolectric.buildActivity(SearchListActivity.class, intent(SearchListActivity.class).putExtra("typeId", 11).putExtra("title", "经典童话")).setup().get();
        click(byType, R.id.lastest);
        ListView books = byType.findViewById(R.id.listView);
        AppRun.waitFor(() -> books.getCount() >= 3);
        // Waits long enough for the first tab's answer to arrive after the new tab's page has been
        // shown.
        Thread.sleep(300); // the older answer
        AppRun.idle();
        // Three books and id 7 first mean the late answer was neither appended nor shown in place
        // of the new page.
        assertEquals(3, books.getCount());
        assertEquals(7, ((BookInfo) books.getItemAtPosition(0)).getId());
    }

    @Test
    public void bookListDetailAndCollectBothWays() {
        // The server needs this account for the login step in the middle of the test.
        server.addUser("13800000001", "abc123");
        BookListInfo info = new BookListInfo();
        info.setId(1);
        info.setName("童话精选");
        Activity a = AppRun.start(intent(BookListDetailActivity.class).putExtra("bundle", info));
        ListView list = a.findViewById(R.id.listView);
        AppRun.waitFor(() -> list.getCount() == 3);
        String texts = AppRun.texts(a.getWindow().getDecorView());
        // The header counts the books of the list, here three.
        assertTrue(texts, texts.contains("全部（3本）"));
        TextView state = a.findViewById(R.id.collectState);
        // Logged out, the state reads "收藏" (not collected).
        assertEquals("收藏", state.getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(BookDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.share);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Collecting while logged out opens LoginActivity instead of calling the server.
        click(a, R.id.collect);
        Activity login = AppRun.start(shadowOf(a).getNextStartedActivity());
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("abc123");
        click(login, R.id.login);
        // Login sets the static ProjectApp.ISLOGIN, which is what the next collect tap checks.
        AppRun.waitFor(() -> ProjectApp.ISLOGIN);
        click(a, R.id.collect);
        AppRun.waitFor(() -> "已收藏".equals(state.getText().toString()));
        // Collect and uncollect toggle list id 1 in the server-side user record, and the label
        // follows each change.
        assertEquals("[1]", server.users.get("13800000001").getJSONArray("collected").toString());
        click(a, R.id.collect);
        AppRun.waitFor(() -> "收藏".equals(state.getText().toString()));
        assertEquals("[]", server.users.get("13800000001").getJSONArray("collected").toString());

        // Without a BookListInfo extra, share and collect do nothing and start no Activity.
        Activity none = AppRun.start(intent(BookListDetailActivity.class)); // no list handed in
        click(none, R.id.share);
        click(none, R.id.collect);
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Runs queued work after the click, so the assertions see its effects.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRun.idle();
    }

    /** Scrolls to the top (dir 1) or the end (dir -1), then a finger drags down (refresh) or up (load more). */
    private static void pull(View layout, int dir) throws InterruptedException {
        // Gives the previous network answer time to post its completion, so the layout is not
        // still busy when the drag starts.
        Thread.sleep(100); // the last answer's finish message
        AppRun.idle();
        // Child 1 is taken as the scrolling content inside the refresh layout.
        View content = ((ViewGroup) layout).getChildAt(1);
        // Scrolls against the drag direction until the edge is reached, at most 30 steps of 300
        // px; for dir -1 each step scrolls 300 px down, toward the end.
        for (int i = 0; i < 30 && content.canScrollVertically(-dir); i++) {
            if (content instanceof AbsListView) ((AbsListView) content).scrollListBy(-dir * 300);
            else content.scrollBy(0, -dir * 300);
        }
        long t = SystemClock.uptimeMillis();
        // The finger moves 200 px from the vertical middle: for dir -1, to = from - 200, an upward
        // drag that asks for the next page.
        float from = layout.getHeight() / 2f, to = from + dir * 200;
        // DOWN, MOVE and UP at t, t+10 and t+20 ms form one complete gesture.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, to, 0));
        AppRun.idle();
    }
}
