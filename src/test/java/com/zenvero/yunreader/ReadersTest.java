/*
 * Runs the file manager and the text, PDF, MP3 and MP4 readers, drawing with native graphics so
 * AppRun.snapshot can capture screens. setUp gives every media file a fake 9000 ms duration and
 * empties the SD directory, so each test starts from the files it copies in with copy() from
 * stubs/server/data/files. Readers are opened through the MyUtils launchers from a plain caller()
 * activity, and started() takes the Intent that call produced. Tests that need downloads get a
 * stub server from AppRun and stop it at their end.
 */
package com.zenvero.yunreader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.zenvero.yunreader.stub.StubServer;
import com.zenvero.yunreader.ui.activity.FileManagerActivity;
import com.zenvero.yunreader.ui.activity.mp3.Mp3ListActivity;
import com.zenvero.yunreader.ui.activity.mp4.VideoPlayerActivity;
import com.zenvero.yunreader.ui.activity.txt.TXTReaderActivity;
import com.zenvero.yunreader.ui.beans.BookInfo;
import com.zenvero.yunreader.ui.beans.ContentsInfo;
import com.zenvero.yunreader.ui.beans.FileInfo;
import com.zenvero.yunreader.ui.widget.VideoPlayer;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.MyUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadersTest {
    /**
     * The SD root from CommonUtils, where fixtures are copied and where downloads are expected to
     * land.
     */
    private final File sd = new File(CommonUtils.getSDPath());

    @Before
    public void setUp() throws Exception {
        // MediaInfo(9000, 0) means a 9000 ms duration with no preparation delay, which gives the
        // "00:09" total time and a 3000 ms trial third.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(9000, 0));
        clear(sd);
    }

    private static void clear(File dir) {
        File[] files = dir.listFiles();
        // The recursion deletes a directory's children before the directory itself; listFiles
        // returns null for plain files, which ends it. The sd directory itself is kept.
        if (files != null) for (File f : files) {
            clear(f);
            f.delete();
        }
    }

    private static File copy(String name, File dir) throws Exception {
        dir.mkdirs();
        File to = new File(dir, name);
        // REPLACE_EXISTING lets a test copy the same fixture again without failing.
        Files.copy(new File("stubs/server/data/files", name).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return to;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Each list position holds a FileInfo, so the names come from the adapter's data rather
        // than the row views.
        for (int i = 0; i < list.getCount(); i++) names.add(((FileInfo) list.getItemAtPosition(i)).getFile().getName());
        return names;
    }

    private static void click(ListView list, String name) {
        int i = names(list).indexOf(name);
        // The position is also passed as the row id; a missing name would give -1.
        list.performItemClick(null, i, i);
        AppRun.idle();
    }

    private static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The screen that other screens start readers from (e.g. a book's chapter list). */
    private static Activity caller() {
        // A bare Activity is enough as a caller, since its shadow records the Intent the launcher
        // starts.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void fileManagerBrowsesOpensAndDeletes() throws Exception {
        copy("book.txt", sd);
        // track2 is copied before track1, so the sorted order checked later does not simply follow
        // copy order.
        copy("track2.mp3", new File(sd, "ab"));
        copy("track1.mp3", new File(sd, "ab"));
        // A one-byte .doc file stands for an unsupported format.
        Files.write(new File(sd, "z.doc").toPath(), new byte[]{1});
        Activity activity = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class));
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(List.of("ab", "z.doc", "book.txt"), names(list));
        // Only the folder row shows the right arrow.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.rightArrow).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.rightArrow).getVisibility());
        click(list, "z.doc");
        assertEquals("文件格式不支持", ShadowToast.getTextOfLatestToast());
        click(list, "book.txt");
        assertEquals(TXTReaderActivity.class.getName(), started(activity).getComponent().getClassName());
        click(list, "ab");
        assertEquals(List.of("track1.mp3", "track2.mp3"), names(list));
        click(list, "track2.mp3");
        // Opening track2 inside the folder passes a bundle string that also names track1, so the
        // player gets the folder's other track as well.
        assertTrue(started(activity).getStringExtra("bundle").contains("track1.mp3"));
        // Back inside a subfolder returns to the parent listing instead of finishing.
        activity.onBackPressed();
        assertEquals(List.of("ab", "z.doc", "book.txt"), names(list));
        // A long press switches the list to edit mode, where the action reads 删除 and clicks select
        // rows instead of opening them.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        TextView action = activity.findViewById(R.id.titlebar_action);
        assertEquals("删除", action.getText());
        click(list, "z.doc");
        click(list, "ab");
        // Deleting removes the selected file and the folder with its contents, then the action
        // returns to 编辑.
        action.performClick();
        assertEquals(List.of("book.txt"), names(list));
        assertFalse(new File(sd, "ab").exists());
        assertEquals("编辑", action.getText());
        // Back at the root, out of edit mode, finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void tap(View view, float xPart) {
        // The touch lands at a fraction of the view's width and at half its height, so the view
        // must already be laid out.
        float x = view.getWidth() * xPart, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP 50 ms apart at the same point make a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle();
    }

    private static TXTReaderActivity openTXT(File file) {
        // openTXT starts from the application context, so the Intent is read from the
        // application's shadow.
        MyUtils.openTXT(RuntimeEnvironment.getApplication(), file.getPath());
        return AppRun.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Dialog menu(View page) {
        // A tap in the middle of the page opens the reading menu.
        tap(page, 0.5f);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppRun.idle();
    }

    @Test
    public void readsTxtPageByPageWithItsMenu() throws Exception {
        TXTReaderActivity reader = openTXT(copy("book.txt", sd));
        View page = ((android.view.ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        // A tap at 90% of the width turns to page 2.
        tap(page, 0.9f);
        Dialog menu = menu(page);
        SeekBar progress = menu.findViewById(R.id.seekBar_progress);
        assertEquals(1, progress.getProgress()); // page 2, counted from 0 as the bar's listener reads it
        assertTrue(progress.getMax() > 1);
        TextView percent = menu.findViewById(R.id.currentProgress);
        String onPage2 = percent.getText().toString();
        // Moving the bar away and back restores the same percent text.
        progress.setProgress(0);
        progress.setProgress(1);
        assertEquals(onPage2, percent.getText().toString());
        // The reader keeps its options in the "fbreader" preferences: night sets the background,
        // big sets font size 20, and fangzhen sets the curl animation.
        android.content.SharedPreferences options = reader.getSharedPreferences("fbreader", 0);
        click(menu, R.id.night);
        assertEquals(0xFF1E1E1E, options.getInt("background", 0));
        click(menu, R.id.big);
        assertEquals(20, options.getInt("fontSize", 0));
        click(menu, R.id.fangzhen);
        assertEquals("curl", options.getString("animation", ""));
        click(menu, R.id.systemLight);
        // System light sets screenBrightness to -1, which hands brightness back to the system
        // setting.
        assertEquals(-1f, reader.getWindow().getAttributes().screenBrightness, 0);
        menu = menu(page);
        click(menu, R.id.contents);
        android.app.AlertDialog contents = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("第二章 旧书店", contents.getListView().getItemAtPosition(1));
        // Choosing the second chapter from the contents dialog moves the reader forward.
        shadowOf(contents).clickOnItem(1);
        AppRun.snapshot(reader, "txt-chapter2");
        menu = menu(page);
        assertTrue(((SeekBar) menu.findViewById(R.id.seekBar_progress)).getProgress() > 0); // page 2 or later
        click(menu, R.id.exit);
        assertTrue(reader.isFinishing());
        // Clearing the options lets the epub open with defaults.
        options.edit().clear().commit();
        // An epub goes through the same openTXT path and shows its own chapter list.
        reader = openTXT(copy("book.epub", sd));
        page = ((android.view.ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        click(menu(page), R.id.contents);
        contents = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("第一章 山城来信", contents.getListView().getItemAtPosition(0));
        AppRun.snapshot(reader, "epub-page1");
    }

    /** PdfRenderer has no Robolectric shadow (it fails to open here), so this checks the screen and its error path. */
    @Test
    public void opensPdfReader() throws Exception {
        Activity caller = caller();
        // A file with text instead of PDF bytes drives the reader into its failure toast while
        // keeping the file name as the title.
        File bad = new File(sd, "bad.pdf");
        Files.write(bad.toPath(), "not a pdf".getBytes());
        MyUtils.openPDF(caller, bad.getPath());
        Activity reader = AppRun.start(started(caller));
        assertEquals("bad.pdf", ((TextView) reader.findViewById(R.id.titlebar_title)).getText());
        assertEquals("文件打开失败", ShadowToast.getTextOfLatestToast());
    }

    private static void idleFor(int ms) {
        // Advances the main looper's clock, running the timers that update the player and the
        // video trial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the player as a book's detail does, over two chapters. */
    private static ActivityController<Mp3ListActivity> openMp3() {
        // Two chapters with server-relative file URLs, as a book's detail would pass them.
        List<ContentsInfo> list = new ArrayList<>();
        for (String n : new String[]{"track1", "track2"}) {
            ContentsInfo c = new ContentsInfo();
            c.setName(n);
            c.setFileUrl("/files/" + n + ".mp3");
            list.add(c);
        }
        BookInfo book = new BookInfo();
        book.setName("山城旧事");
        book.setExt("mp3");
        book.setCoverUrl("/files/cover.png");
        Activity caller = caller();
        MyUtils.openMP3(caller, list, book);
        // Built through a controller so the tests can drive its lifecycle.
        return Robolectric.buildActivity(Mp3ListActivity.class, started(caller)).setup();
    }

    @Test
    public void playerClosedAtOnceStillTakesItsBackground() {
        StubServer server = AppRun.server();
        ActivityController<Mp3ListActivity> controller = openMp3();
        ImageView background = controller.get().findViewById(R.id.musics_player_background);
        // The player is destroyed straight after setup, yet the background image still arrives and
        // is set.
        controller.pause().stop().destroy();
        AppRun.waitFor(() -> background.getDrawable() != null);
        server.stop();
    }

    @Test
    public void playsMp3Chapters() throws Exception {
        StubServer server = AppRun.server();
        ActivityController<Mp3ListActivity> controller = openMp3();
        Mp3ListActivity player = controller.get();
        TextView name = player.findViewById(R.id.musics_player_name);
        assertEquals("track1\n山城旧事", name.getText() + "\n" + ((TextView) player.findViewById(R.id.musics_player_songer_name)).getText());
        View play = player.findViewById(R.id.play);
        play.performClick();
        // 9000 ms from the media info shows as "00:09" once playback starts.
        AppRun.waitFor(() -> "00:09".equals(((TextView) player.findViewById(R.id.musics_player_total_time)).getText().toString()));
        View disc = player.findViewById(R.id.musics_player_disc_view);
        idleFor(1000);
        // The disc turns while playing, and after the pause below its angle stays fixed over
        // another second.
        assertTrue(disc.getRotation() > 0);
        SeekBar seek = player.findViewById(R.id.musics_player_seekbar);
        // The drag is simulated by calling the listener directly: start tracking, move to 4000 ms,
        // hold, then release.
        shadowOf(seek).getOnSeekBarChangeListener().onStartTrackingTouch(seek);
        seek.setProgress(4000);
        Thread.sleep(1200); // the thumb is held past a position tick
        AppRun.idle();
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        TextView time = player.findViewById(R.id.musics_player_current_time);
        // Releasing at 4000 ms shows "00:04" as the current time.
        AppRun.waitFor(() -> time.getText().toString().equals("00:04"));
        play.performClick();
        float angle = disc.getRotation();
        idleFor(1000);
        assertEquals(angle, disc.getRotation(), 0);
        // From track1, next gives track2, next again wraps to track1, and previous wraps back to
        // track2.
        for (String expected : new String[]{"next:track2", "next:track1", "pre:track2"}) {
            player.findViewById(expected.startsWith("next") ? R.id.next : R.id.pre).performClick();
            AppRun.waitFor(() -> name.getText().toString().equals(expected.substring(expected.indexOf(':') + 1)));
        }
        // Download saves the current track, track2, under a folder named after the book; 3952
        // bytes is the fixture's length.
        player.findViewById(R.id.download).performClick();
        File dir = new File(sd, "山城旧事");
        AppRun.waitFor(() -> new File(dir, "track2.mp3").length() == 3952);
        ImageView background = player.findViewById(R.id.musics_player_background);
        AppRun.waitFor(() -> background.getDrawable() != null);
        player.findViewById(R.id.list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("共2章", ((TextView) dialog.findViewById(R.id.count)).getText());
        RecyclerView tracks = dialog.findViewById(R.id.tracks);
        // Measuring and laying out the dialog's RecyclerView makes it create its rows so one can
        // be clicked.
        tracks.measure(0, 0);
        tracks.layout(0, 0, 320, 400);
        tracks.getChildAt(0).performClick();
        AppRun.waitFor(() -> name.getText().toString().equals("track1"));
        // The dialog's download fetches the now-current track1 into the same folder.
        dialog.findViewById(R.id.download).performClick();
        AppRun.waitFor(() -> new File(dir, "track1.mp3").length() == 3952);
        AppRun.snapshot(player, "mp3");
        controller.pause().stop().destroy();
        server.stop();
    }

    private static VideoPlayerActivity openMP4(String path, boolean isNeedPay) {
        Activity caller = caller();
        // The last two arguments are the title and the file name used for offline saving.
        MyUtils.openMP4(caller, path, isNeedPay, "山城旧事", "video.mp4");
        return AppRun.start(started(caller));
    }

    @Test
    public void paidVideoTrialEndsAtAThird() throws Exception {
        VideoPlayerActivity video = openMP4(copy("video.mp4", sd).getPath(), true);
        assertEquals(3, ((VideoPlayer) video.findViewById(R.id.videoplayer)).currentState);
        // With a 9000 ms duration the trial ends at 3000 ms: open at 2700 ms, finished with the
        // toast by 3300 ms.
        idleFor(2700);
        assertFalse(video.isFinishing());
        idleFor(600);
        assertEquals("试看结束", ShadowToast.getTextOfLatestToast());
        assertTrue(video.isFinishing());
    }

    @Test
    public void freeOnlineVideoPlaysWholeAndGoesOffline() throws Exception {
        StubServer server = AppRun.server();
        // A free online video shows the 离线 action and plays past a third, still open at 5000 ms.
        VideoPlayerActivity video = openMP4("http://www.bookhost.example/files/video.mp4", false);
        TextView action = video.findViewById(R.id.titlebar_action);
        assertEquals("离线", action.getText());
        idleFor(5000);
        assertFalse(video.isFinishing());
        action.performClick();
        // 离线 downloads the video into the book folder; 152 bytes is the fixture's length.
        AppRun.waitFor(() -> new File(sd, "山城旧事/video.mp4").length() == 152);
        AppRun.snapshot(video, "mp4");
        server.stop();
    }
}
