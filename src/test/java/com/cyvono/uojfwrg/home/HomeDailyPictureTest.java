/*
 * Exercises the daily picture page and ZipDownloader against stub HTTP servers. It covers the
 * storage notice and permission flow, ten pages of sayings going back one day each, saving the
 * shown picture, the pager's touch handling, and unpacking downloaded zips. Expected sayings are
 * read from the same GBK file the stub server serves, picked by day number. A test that swaps a
 * stub handler or forces a status restores it in a finally block, so later tests see the normal
 * server.
 */
package com.cyvono.uojfwrg.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.api.ZipDownloader;
import com.cyvono.uojfwrg.one.OneActivity;
import com.cyvono.uojfwrg.one.slideview.SlideBodyView1;
import com.cyvono.uojfwrg.util.FileManager;
import com.cyvono.uojfwrg.util.PrefsHelper;
import com.permission.PermissionsActivity;
import com.sun.net.httpserver.HttpHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.StubServers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily picture page (美日签) and the zips it downloads. */
public class HomeDailyPictureTest extends HomeBase {
    /**
     * The sayings file and the text inside the zips are GBK-encoded.
     */
    private static final Charset GBK = Charset.forName("GBK");

    /** The saying the server has for the day, as the page shows it. */
    private static String saying(java.time.LocalDate day) throws Exception {
        List<String> lines = Files.readAllLines(StubServers.data("one/sayings.txt"), GBK);
        return lines.get((int) (day.toEpochDay() % lines.size())).trim().replaceAll("\\\\n", "");
    }

    private static String stamp(java.time.LocalDate day) {
        // Dropping the hyphens from the ISO form gives the yyyyMMdd stamp that stored files are
        // named with.
        return day.toString().replace("-", "");
    }

    /** The day a page is tagged with (yyyyMMdd). */
    private static java.time.LocalDate day(SlideBodyView1 body, int page) {
        // Child 2 of a page carries the day tag and child 1 the saying. Both helpers depend on
        // that child order.
        Object tag = ((RelativeLayout) body.getChildAt(page)).getChildAt(2).getTag();
        return java.time.LocalDate.parse(tag.toString(), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
    }

    private static TextView pageText(SlideBodyView1 body, int page) {
        return (TextView) ((RelativeLayout) body.getChildAt(page)).getChildAt(1);
    }

    @Test
    public void dailyPicturePagesBackThroughTheDays() throws Exception {
        settings(today().minusDays(10), 28, 5);
        openHome();
        click(R.id.tvOne);
        OneActivity one = start(OneActivity.class, nextStarted());
        // Storage is asked for first.
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.tvSettingsOk).performClick();
        Intent ask = nextStarted();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        // The permission is granted before the permission activity starts, so it finishes with
        // result code 0 at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionsActivity permissions = start(PermissionsActivity.class, ask);
        assertEquals(0, shadowOf(permissions).getResultCode());
        // Delivering that result back lets OneActivity go on and load its pages.
        shadowOf(one).receiveResult(ask, 0, null);

        final SlideBodyView1 body = one.findViewById(R.id.body);
        assertEquals(10, body.getChildCount());
        // Page 0 is today's download; page i shows the day its label is tagged with, i days back.
        assertTrue(waitFor(() -> pageText(body, 0).getText().length() > 0));
        assertEquals(saying(java.time.LocalDate.now()), pageText(body, 0).getText().toString());
        // Page 1's day is read from its tag rather than computed, so the loop only checks that
        // each later page is one day earlier.
        java.time.LocalDate first = day(body, 1);
        for (int page = 1; page < 10; page++) {
            final int p = page;
            assertEquals(first.minusDays(page - 1), day(body, page));
            assertTrue("page " + page, waitFor(() -> pageText(body, p).getText().length() > 0));
            assertEquals(saying(day(body, page)), pageText(body, page).getText().toString());
        }

        // A swipe to the left turns to page 1; its picture is stored.
        View decor = one.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // A drag leftward from x 600 through 350 to 100 turns to the next page.
        body.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 350, 300, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300, 0));
        // Twelve rounds of a 60 ms settle plus a full draw let the snap animation reach its end.
        for (int i = 0; i < 12; i++) {
            settle(60);
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        // The file is named after page 1's day, the page now shown.
        String stored = GlobalState.storageDir + stamp(first) + ".jpg";
        one.findViewById(R.id.imgDownload).performClick();
        assertEquals("已保存至" + stored, ShadowToast.getTextOfLatestToast());
        // Deleting the stored file makes the second save fail.
        assertTrue(new File(stored).delete());
        // Waits 520 ms, the same gap HomeBase.click leaves, before the second tap on the same
        // button.
        Thread.sleep(520);
        one.findViewById(R.id.imgDownload).performClick();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadBeforeStorageIsGrantedFails() {
        OneActivity one = start(OneActivity.class);
        // Cancelling the notice leaves storage ungranted, so the save fails.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSettingsCancel).performClick();
        one.findViewById(R.id.imgDownload).performClick();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    private static void touch(View v, int action, float x) {
        // Down time and event time are the same, and y is fixed at 300.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 300, 0));
    }

    @Test
    public void pagerGesturesEndOnAPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OneActivity one = start(OneActivity.class);
        // A new pager that has never been laid out must accept scrollToPage without throwing.
        new SlideBodyView1(one, null).scrollToPage(1);   // before any layout
        SlideBodyView1 body = one.findViewById(R.id.body);
        int w = body.getWidth();
        // A parent takes the drag: the pager still settles on a page.
        touch(body, MotionEvent.ACTION_DOWN, w * 0.9f);
        touch(body, MotionEvent.ACTION_MOVE, w * 0.3f);
        // A cancel instead of an up still ends scrolled exactly one page width in.
        touch(body, MotionEvent.ACTION_CANCEL, w * 0.2f);
        settle(600);
        body.computeScroll();
        assertEquals(w, body.getScrollX());
        // A touch as the snap's time runs out leaves its end to the next frame.
        touch(body, MotionEvent.ACTION_DOWN, w * 0.9f);
        touch(body, MotionEvent.ACTION_MOVE, w * 0.3f);
        touch(body, MotionEvent.ACTION_UP, w * 0.2f);
        settle(600);
        // After the snap's time has run out, a bare move makes computeScroll finish the snap at
        // two pages.
        touch(body, MotionEvent.ACTION_MOVE, w * 0.5f);
        body.computeScroll();
        assertEquals(2 * w, body.getScrollX());
        // A finger put down during the snap drags from where it went down.
        touch(body, MotionEvent.ACTION_DOWN, w * 0.2f);
        touch(body, MotionEvent.ACTION_MOVE, w * 0.5f);
        touch(body, MotionEvent.ACTION_UP, w * 0.8f);
        // A down during the snap stops it where it is, and settling then leaves the pager at one
        // page.
        touch(body, MotionEvent.ACTION_DOWN, w * 0.5f);
        settle(600);
        body.computeScroll();
        assertEquals(w, body.getScrollX());
        touch(body, MotionEvent.ACTION_MOVE, w * 0.4f);
        // The drag counts from the down at 0.5w. With w = 1000, the move to 400 gives -(int)(-1000
        // + 400 - 500) = 1100, which is w plus the 100-pixel drag.
        assertEquals(-(int) (-w + w * 0.4f - w * 0.5f), body.getScrollX());
    }

    @Test
    public void goodZipIsUnpackedForItsDay() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FileManager.getInstance().initStorageDir();
        // "0" means success. The day's text and picture are stored under its stamp in the storage
        // directory.
        assertEquals("0", ZipDownloader.downloadZip("20240105"));
        assertEquals(saying(java.time.LocalDate.of(2024, 1, 5)),
                new String(Files.readAllBytes(new File(GlobalState.storageDir + "20240105.txt").toPath()), GBK).replaceAll("\\\\n", ""));
        assertArrayEquals(Files.readAllBytes(StubServers.data("one/picture.jpg")),
                Files.readAllBytes(new File(GlobalState.storageDir + "20240105.jpg").toPath()));

        assertEquals("0", ZipDownloader.downloadResources(app, false));
        String today = ZipDownloader.buildDateStamp(false);
        assertEquals("file://" + GlobalState.storageDir + today + ".jpg", PrefsHelper.getTodayValue(app, "img_url"));
        assertEquals(saying(java.time.LocalDate.now()),
                PrefsHelper.getTodayValue(app, "forward").replaceAll("\\\\n", ""));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void entryWithDotDotIsSkipped() throws Exception {
        FileManager.getInstance().initStorageDir();
        // HOSTS is a private static map from host to handler, reached by reflection so one handler
        // can be swapped and later put back.
        Field field = StubServers.class.getDeclaredField("HOSTS");
        field.setAccessible(true);
        Map<String, HttpHandler> hosts = (Map<String, HttpHandler>) field.get(null);
        HttpHandler server = hosts.get("downloads.example");
        // The replacement serves a zip holding a parent-directory entry and then a normal one.
        hosts.put("downloads.example", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(body)) {
                zip.putNextEntry(new ZipEntry("../escaped.txt"));
                zip.write("out".getBytes(GBK));
                zip.putNextEntry(new ZipEntry("20240105.txt"));
                zip.write("in".getBytes(GBK));
            }
            StubServers.send(ex, 200, "application/zip", body.toByteArray());
        });
        try {
            // The bad entry is skipped without failing the download, so the result is still "0".
            assertEquals("0", ZipDownloader.downloadZip("20240105"));
        } finally {
            hosts.put("downloads.example", server);
        }
        File dir = new File(GlobalState.storageDir);
        // Nothing is written in the directory above storage.
        assertFalse(new File(dir.getParentFile(), "escaped.txt").exists());
        // The normal entry after the skipped one is still unpacked.
        assertEquals("in", new String(Files.readAllBytes(new File(dir, "20240105.txt").toPath()), GBK));
    }

    @Test
    public void failedDownloadGivesMinusOne() {
        FileManager.getInstance().initStorageDir();
        // The server has no such day.
        assertEquals("-1", ZipDownloader.downloadZip("20240230"));
        assertFalse(new File(GlobalState.storageDir + "20240230.jpg").exists());
        // A forced status of 500 makes the stub servers fail every request. 0 restores normal
        // replies.
        StubServers.forcedStatus = 500;
        try {
            assertEquals("-1", ZipDownloader.downloadResources(RuntimeEnvironment.getApplication(), false));
        } finally {
            StubServers.forcedStatus = 0;
        }
        // After a failed fetch, today's "img_url" reads as the empty string.
        assertEquals("", PrefsHelper.getTodayValue(RuntimeEnvironment.getApplication(), "img_url"));
    }
}
