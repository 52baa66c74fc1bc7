/*
 * Drives the book detail page, and the screens it opens, under Robolectric against a server
 * started for each test, checking reading, buying, offline use, shelf, sharing, contents and
 * chapter download. Every test opens pages through detail() or AppRun.start, then waits for
 * results with AppRun.waitFor. next() takes the next Intent the app started, so most tests assert
 * on that Intent without launching its target, unless they pass it to AppRun.start. Files under
 * CommonUtils.getSDPath() stay on disk between tests, so tests that depend on a folder's contents
 * clear or overwrite them first.
 */
package com.zenvero.yunreader;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.database.BookDataHelper;
import com.zenvero.yunreader.stub.StubServer;
import com.zenvero.yunreader.ui.activity.BookDetailActivity;
import com.zenvero.yunreader.ui.activity.ChargeActivity;
import com.zenvero.yunreader.ui.activity.LoginActivity;
import com.zenvero.yunreader.ui.beans.BookInfo;
import com.zenvero.yunreader.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookTest {
    /**
     * JUnit makes a new instance for each test method, so this initializer gives each test its own
     * server and fresh login state. stop() shuts it down after the test.
     */
    private final StubServer server = AppRun.server();
    /**
     * Controller of the detail page most recently opened by detail(); login() pauses and resumes
     * it.
     */
    private ActivityController<BookDetailActivity> ctl;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void detailShowsBookAndFadesTitleAndClosesOnPull() {
        BookDetailActivity a = detail(book(1));
        String texts = AppRun.texts(a.findViewById(R.id.scrollView));
        // Title, author, category, read count, two prices, then the trial and buy buttons. Only a
        // prefix is checked because more texts follow.
        assertTrue(texts, texts.startsWith("小王子\n圣埃克苏佩里\n经典童话\n阅读量：1200\n¥30\n¥50\n试读\n立即购买"));
        // Scrolling 100 px down must reveal the title bar. Back at the top, the next pull must
        // close the page.
        a.findViewById(R.id.scrollView).scrollTo(0, 100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.titlebar).getVisibility());
        a.findViewById(R.id.scrollView).scrollTo(0, 0);
        // Down at y 100, a move at 100, then a move to 200: a 100 px pull downward while the
        // scroll view is at the top.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 200}})
            a.findViewById(R.id.scrollView).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), e[0], 100, e[1], 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void checkReadFreeBookMayBeRead() {
        BookDetailActivity a = detail(book(3));
        // Book 3 may be read, so the buy button offers reading and the trial button is gone.
        assertEquals("立即阅读", ((TextView) a.findViewById(R.id.buy)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.read).getVisibility());
    }

    @Test
    public void readsEachFormatTrialOrWhole() {
        // Indexed by book id, with slot 0 unused. Each entry is the ending of the reader class
        // that book's format opens.
        String[] readers = {"", "TXTReaderActivity", "TXTReaderActivity", "PDFReaderActivity", "Mp3ListActivity", "VideoPlayerActivity"};
        for (int id = 1; id <= 6; id++) {
            BookInfo b = book(id);
            b.setFreeUrl(null);
            BookDetailActivity a = detail(b);
            View read = a.findViewById(R.id.read);
            (read.getVisibility() == View.VISIBLE ? read : a.findViewById(R.id.buy)).performClick();
            if (id == 6) {
                // Book 6 starts nothing; it only shows a toast that the AR app is missing, and
                // ends the loop.
                assertEquals("未安装云读AR应用", ShadowToast.getTextOfLatestToast());
                break;
            }
            Intent i = next();
            assertTrue(i.getComponent().getClassName().endsWith(readers[id]));
            // For ids 1 to 3 the intent data must point to a real file on disk.
            if (id <= 3) assertTrue(new File(i.getData().getPath()).isFile());
        }
        // A trial epub for one of the books must also be left in its book-named folder.
        assertTrue(new File(CommonUtils.getSDPath(), "安徒生童话/安徒生童话_试读.epub").isFile());
    }

    @Test
    public void offlineOpensTheDownloadedChapters() throws Exception {
        File track = new File(CommonUtils.getSDPath(), "儿歌三百首/第1集.mp3");
        track.getParentFile().mkdirs();
        // Puts the first track in the book's folder, then removes the active network so the page
        // has to use what is already on the card.
        Files.copy(new File("stubs/server/data/files/track1.mp3").toPath(), track.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BookDetailActivity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bundle", book(4)));
        // Started with AppRun.start and waited on only for the buy label, instead of going through
        // detail().
        AppRun.waitFor(() -> "立即阅读".equals(((TextView) a.findViewById(R.id.buy)).getText().toString()));
        a.findViewById(R.id.buy).performClick();
        Intent player = next();
        assertTrue(player.getComponent().getClassName().endsWith("Mp3ListActivity"));
        // The player receives its chapter list as a string extra that must name the local track's
        // path.
        assertTrue(player.getStringExtra("bundle").contains(track.getPath()));
    }

    @Test
    public void buyAsksLoginThenTooFewCoinsThenBuys() {
        server.addUser("13800000001", "abc123");
        BookDetailActivity a = detail(book(1));
        // Logged out, buy goes straight to the login screen.
        a.findViewById(R.id.buy).performClick();
        Intent toLogin = next();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Setting only the ISLOGIN flag is not enough; confirming a purchase still opens the login
        // screen.
        ProjectApp.ISLOGIN = true;
        confirmBuy(a);
        assertEquals(toLogin.getComponent(), next().getComponent());
        login(toLogin);
        confirmBuy(a);
        // After a real login, a user with no coins gets a dialog whose text starts with the
        // low-balance message. Its confirm button opens the charge screen.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("余额不足"));
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirm).performClick();
        assertEquals(ChargeActivity.class.getName(), next().getComponent().getClassName());
        server.users.get("13800000001").put("coins", 100);
        confirmBuy(a);
        AppRun.waitFor(() -> "立即阅读".equals(((TextView) a.findViewById(R.id.buy)).getText().toString()));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // Once the server gives the user 100 coins, buying the 30-coin book leaves 100 - 30 = 70.
        // The buy button then offers reading.
        assertEquals(70, server.users.get("13800000001").getIntValue("coins"));
    }

    @Test
    public void chargeSaysUnpaid() {
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class));
        ((RadioGroup) a.findViewById(R.id.amounts)).getChildAt(1).performClick();
        a.findViewById(R.id.pay).performClick();
        TextView result = a.findViewById(R.id.result);
        AppRun.waitFor(() -> result.getText().length() > 0);
        assertTrue(result.getText().toString().startsWith("未支付"));
    }

    @Test
    public void addToShelfLocallyAndOnServer() {
        server.addUser("13800000001", "abc123");
        BookDetailActivity a = detail(book(2));
        login(new Intent(a, LoginActivity.class));
        a.findViewById(R.id.addShelf).performClick();
        // The book is saved locally at once and heads the local list. The server's shelf for the
        // user gets id 2 later, so that part is awaited.
        assertEquals(2, new BookDataHelper(a).getBookList().get(0).getId());
        AppRun.waitFor(() -> server.users.get("13800000001").getJSONArray("shelf") != null);
        assertEquals(2, server.users.get("13800000001").getJSONArray("shelf").getIntValue(0));
    }

    @Test
    public void shareHandsLinkToChooser() {
        BookDetailActivity a = detail(book(1));
        a.findViewById(R.id.share).performClick();
        // The share dialog's WeChat option opens a chooser. The SEND intent wrapped inside carries
        // text ending with the book's link.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("book.htm?id=1"));
    }

    @Test
    public void contentsOpensTrialAndPaidChapterAsksLogin() {
        BookDetailActivity a = detail(book(12));
        Activity c = contents(a);
        // For book 12 the download-all action is hidden. Row 1 asks for login, while row 0 opens
        // the trial text file.
        assertEquals(View.GONE, c.findViewById(R.id.titlebar_action).getVisibility());
        click(c, 1);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        click(c, 0);
        assertTrue(next().getData().getPath().endsWith("中国寓言_试读.txt"));
    }

    @Test
    public void downloadAllSkipsChaptersOnCard() throws Exception {
        File first = new File(CommonUtils.getSDPath(), "伊索寓言/第1章.pdf");
        first.getParentFile().mkdirs();
        // The folder is emptied, then a one-byte chapter 1 is written.
        for (File f : first.getParentFile().listFiles()) f.delete(); // what an earlier test downloaded
        Files.write(first.toPath(), new byte[]{1});
        Activity c = contents(detail(book(3)));
        c.findViewById(R.id.titlebar_action).performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        AppRun.waitFor(() -> new File(first.getParent(), "第2章.pdf").isFile() && new File(first.getParent(), "第3章.pdf").isFile());
        // After download-all, chapters 2 and 3 appear while chapter 1 keeps its one byte, so
        // chapters already on the card are skipped.
        assertEquals(1, first.length());
    }

    @Test
    public void audioChaptersDownloadAfterTheBookWasPlayed() {
        File dir = new File(CommonUtils.getSDPath(), "儿歌三百首");
        BookDetailActivity a = detail(book(4));
        a.findViewById(R.id.buy).performClick();
        // Plays the audio book first through the buy button, then starts download-all from the
        // contents screen.
        assertTrue(next().getComponent().getClassName().endsWith("Mp3ListActivity"));
        contents(a).findViewById(R.id.titlebar_action).performClick();
        // Waits until chapters 1 and 3 both reach the byte length the server serves for its track.
        AppRun.waitFor(() -> new File(dir, "第1集.mp3").length() == 3952 && new File(dir, "第3集.mp3").length() == 3952);
    }

    @Test
    public void sdPathGuardRefusesDotDot() {
        BookInfo b = book(7);
        // A name that climbs out of the app folder must be refused.
        b.setName("../x");
        BookDetailActivity a = detail(b);
        a.findViewById(R.id.buy).performClick();
        // Refusal shows a load-failure toast, starts no activity, and creates nothing beside the
        // app folder.
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        AppRun.idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(new File(CommonUtils.getSDPath() + "/../x").exists());
    }

    private BookInfo book(int id) {
        // Copies the server's book through a JSON round trip, so each call returns a fresh
        // BookInfo that tests can change.
        return JSON.parseObject(server.book(id).toJSONString(), BookInfo.class);
    }

    /**
     * Opens the detail page as the lists do, and waits for its chapters and the may-read answer. The chapters
     * are parsed on a thread of their own and may arrive after the loading dialog has closed.
     */
    private BookDetailActivity detail(BookInfo b) {
        // Counting the dialogs first lets the wait require a new loading dialog that has appeared
        // and then closed, not an older one.
        int shown = ShadowDialog.getShownDialogs().size();
        // The book goes in the "bundle" extra. The controller is kept in ctl for login().
        ctl = Robolectric.buildActivity(BookDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bundle", b)).setup();
        BookDetailActivity a = ctl.get();
        AppRun.waitFor(() -> ((TextView) a.findViewById(R.id.buy)).getText().length() > 0
                && ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing()
                && !chapters(a).isEmpty());
        return a;
    }

    private static List<?> chapters(BookDetailActivity a) {
        try {
            // The chapter list is read by field name through reflection, so renaming contentsInfos
            // breaks this helper.
            Field f = BookDetailActivity.class.getDeclaredField("contentsInfos");
            f.setAccessible(true);
            return (List<?>) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private Activity contents(BookDetailActivity a) {
        a.findViewById(R.id.showContents).performClick();
        // The contents screen is started from the very Intent the detail page sent.
        return AppRun.start(next());
    }

    private void click(Activity c, int row) {
        ListView list = c.findViewById(R.id.listView);
        // getView builds a row to pass as the clicked view; position and id are both the row
        // number.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private void login(Intent i) {
        Activity login = AppRun.start(i);
        ((EditText) login.findViewById(R.id.account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("abc123");
        login.findViewById(R.id.login).performClick();
        // Waits for the login screen to finish itself. The detail page is then paused and resumed,
        // as when the user returns to it, so it can react to the new login.
        AppRun.waitFor(login::isFinishing);
        ctl.pause().resume();
    }

    private void confirmBuy(BookDetailActivity a) {
        a.findViewById(R.id.buy).performClick();
        // Idling after each click lets the confirm dialog appear and then lets the work behind its
        // button run.
        AppRun.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirm).performClick();
        AppRun.idle();
    }

    private static Intent next() {
        Intent[] i = new Intent[1];
        // Each call takes one Intent from the application's started-activity queue, so intents
        // come back once each, in start order. The array carries the value out of the lambda.
        AppRun.waitFor(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return i[0];
    }
}
