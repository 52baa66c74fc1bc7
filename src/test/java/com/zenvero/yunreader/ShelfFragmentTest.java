/*
 * Runs the 书架 tab with a stub server started and stopped around each test. openShelf writes chosen
 * catalog books into the local BookDataHelper database in the order given, launches the app, waits
 * for the home page, then switches to the shelf and returns its grid. The ids helpers turn a grid
 * or a list into a comma string, so assertions check order as well as contents. login() registers
 * the user and drives the real login screen; the removal and sync tests compare the grid, the
 * local database and the server's stored shelf.
 */
package com.zenvero.yunreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.database.BookDataHelper;
import com.zenvero.yunreader.stub.StubServer;
import com.zenvero.yunreader.ui.activity.BookDetailActivity;
import com.zenvero.yunreader.ui.activity.ContentsActivity;
import com.zenvero.yunreader.ui.activity.LoginActivity;
import com.zenvero.yunreader.ui.beans.BookInfo;
import com.zenvero.yunreader.ui.beans.ContentsInfo;
import com.zenvero.yunreader.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShelfFragmentTest {
    private StubServer server;
    private Activity main;

    @Before
    public void start() {
        server = AppRun.server();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The local shelf holds these books (first = most recently opened); then the 书架 tab. */
    private GridView openShelf(int... ids) {
        List<BookInfo> books = new ArrayList<>();
        // Each server book is round-tripped through JSON into a BookInfo, the shape the database
        // stores.
        for (int id : ids) books.add(JSON.parseObject(server.book(id).toJSONString(), BookInfo.class));
        new BookDataHelper(RuntimeEnvironment.getApplication()).saveBookInfos(books);
        main = AppRun.start(AppRun.launcher());
        AppRun.waitFor(() -> ((TextView) main.findViewById(R.id.name1)).length() > 0); // the home page has loaded
        main.findViewById(R.id.tab_shelf).performClick();
        // Idling lets the tab switch build the shelf before its grid is looked up.
        AppRun.idle();
        return main.findViewById(R.id.gridView);
    }

    private static String ids(List<?> books) {
        StringBuilder sb = new StringBuilder();
        // The separator is added only once something is written, so ids 3, 1, 2 give "3,1,2".
        for (Object b : books) sb.append(sb.length() > 0 ? "," : "").append(((BookInfo) b).getId());
        return sb.toString();
    }

    private static String ids(GridView grid) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) l.add(grid.getAdapter().getItem(i));
        return ids(l);
    }

    private View titleBar(GridView grid) {
        // The title bar sits beside the grid, so it is found from the grid's parent.
        return ((View) grid.getParent()).findViewById(R.id.titlebar);
    }

    private void login(Intent intent) {
        // The user is added here rather than in setUp, so tests without login run with no account.
        server.addUser("13800000001", "abc123");
        Activity login = AppRun.start(intent);
        ((EditText) login.findViewById(R.id.account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("abc123");
        login.findViewById(R.id.login).performClick();
        AppRun.waitFor(() -> ProjectApp.ISLOGIN);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapOpensDetailAndMovesBookToFront() throws Exception {
        GridView grid = openShelf(1, 2, 3);
        assertEquals("1,2,3", ids(grid));
        AppRun.snapshot(main, "shelf");
        // Tapping book 3 opens its detail and moves it to the front: "1,2,3" becomes "3,1,2".
        grid.performItemClick(null, 2, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, ((BookInfo) next.getSerializableExtra("bundle")).getId());
        assertEquals("3,1,2", ids(grid));
    }

    @Test
    public void tabShowsBooksAddedSinceItsLastVisit() {
        GridView grid = openShelf(1);
        main.findViewById(R.id.tab_index).performClick();
        BookInfo book = JSON.parseObject(server.book(2).toJSONString(), BookInfo.class);
        // Adding book 2 from its detail while the shelf is hidden shows it first when the tab
        // returns.
        Activity detail = AppRun.start(new Intent(main, BookDetailActivity.class).putExtra("bundle", book));
        detail.findViewById(R.id.addShelf).performClick();
        main.findViewById(R.id.tab_shelf).performClick();
        AppRun.idle();
        assertEquals("2,1", ids(grid));
    }

    @Test
    public void offlineTapOpensDownloadedChapters() throws Exception {
        GridView grid = openShelf(1, 2, 6);
        // Without a network, tapping a book looks for chapters saved in a folder named after the
        // book.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        File dir = new File(CommonUtils.getSDPath(), "小王子");
        dir.mkdirs();
        new File(dir, "第一章.txt").createNewFile();
        // Only the .txt file counts as a downloaded chapter; the .tmp file is ignored.
        new File(dir, "第二章.tmp").createNewFile();
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentsActivity.class.getName(), next.getComponent().getClassName());
        List<ContentsInfo> chapters = JSON.parseArray(next.getStringExtra("bundle"), ContentsInfo.class);
        assertEquals("第一章.txt", chapters.get(0).getName());
        assertEquals(1, chapters.size());
        // The extra is read with a default of true, so false shows it was passed.
        assertFalse(next.getBooleanExtra("isNeedPay", true));
        grid.performItemClick(null, 1, 0);
        // Book 2 has no chapter folder, so it only shows a toast.
        assertEquals("该书没有离线章节", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 2, 0);
        // Book 6 shows a toast saying the AR reader app is not installed.
        assertEquals("未安装云读AR应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressRemovesOnlyWhenOneRowIsDeleted() {
        login(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The server shelf is seeded after login, so the removal syncs against a known list.
        server.users.get("13800000001").put("shelf", new JSONArray(new ArrayList<>(List.of(1, 2))));
        GridView grid = openShelf(1, 2);
        remove(grid);
        assertEquals("是否确认将本书移除书架？", AppRun.texts(ShadowDialog.getLatestDialog().findViewById(R.id.content)));
        // Confirming removes book 1 from the grid, and the server shelf becomes [2].
        assertEquals("2", ids(grid));
        AppRun.waitFor(() -> server.users.get("13800000001").getJSONArray("shelf").equals(List.of(2)));
        // the row is already gone from the database: the grid keeps the book, the server drops it
        new BookDataHelper(main).deleteBookInfo(2);
        remove(grid);
        assertEquals("2", ids(grid));
        AppRun.waitFor(() -> server.users.get("13800000001").getJSONArray("shelf").isEmpty());
    }

    /** Long press on the first book and confirm; idles so the dialog's views attach (ButterKnife's click guard). */
    private void remove(GridView grid) {
        // The listener is called directly at position 0, which is what the confirm acts on.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        AppRun.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirm).performClick();
        AppRun.idle();
    }

    @Test
    public void syncFromMenuAsksLoginThenMergesWithServer() {
        GridView grid = openShelf(1, 2);
        titleBar(grid).findViewById(R.id.titlebar_right).performClick();
        // item2 in the title-bar menu is the sync entry; logged out, it starts the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.item2).performClick();
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        login(next[0]);
        // After login the server shelf holds 5 and 1; syncing merges them with the local 1 and 2
        // into "1,2,5", in the grid and the database alike.
        server.users.get("13800000001").put("shelf", new JSONArray(new ArrayList<>(List.of(5, 1))));
        titleBar(grid).findViewById(R.id.titlebar_action).performClick();
        AppRun.waitFor(() -> ids(grid).equals("1,2,5"));
        assertEquals("1,2,5", ids(new BookDataHelper(main).getBookList()));
    }

    @Test
    public void syncKeepsShelfOnOtherAnswers() throws Exception {
        AtomicBoolean asked = new AtomicBoolean();
        // The sync answer is replaced with a failure message, and the flag records that the
        // request arrived.
        server.on("/updateBook.htm", c -> {
            asked.set(true);
            return StubServer.answer("同步失败");
        });
        GridView grid = openShelf(1, 2);
        titleBar(grid).findViewById(R.id.titlebar_action).performClick();
        AppRun.waitFor(asked::get);
        // The short sleep gives the answer time to come back before idling, so its handling has
        // run when the shelf is checked.
        Thread.sleep(300);
        AppRun.idle();
        assertEquals("1,2", ids(grid));
        // On this answer the shelf stays as it was and no login screen is started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
