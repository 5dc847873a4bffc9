/*
 * Drives the reader the way a person would. The app is launched with a visitor session, and a book
 * is opened from the Library tab or another screen. Taps, swipes, menu buttons, dialogs and key
 * presses then go to the live ReadActivity. The tests check its page lists, settings and dialogs,
 * and also what the ApiServer's Store received. Every screen a test opens goes into the static
 * opened list, which endScreens ends newest first. Process-wide state is put back around each
 * test: freshReadSettings clears ReadSettings, the stored reader preferences, the computation
 * scheduler hook and the speech engine, and dayModeAndNoCampaign restores day mode and the
 * server's switches. FakeCalendar keeps calendar rows in memory for the clock-in test.
 */
package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.read.view.ContentTextView;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.read.view.ReadSettingActivity;
import com.cylerix.android.novel.read.view.TransitionActivity;
import com.google.common.util.concurrent.Uninterruptibles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.novel.read.page.AutoReadDialog;
import app.novel.read.page.ReadBackRecommendDialog;
import app.novel.read.page.ReadDisplaySettingDialog;
import app.novel.read.page.TtsSettingDialog;
import app.read.tts.BgColor;
import app.read.tts.PageItem;
import app.read.tts.PageMode;
import app.read.tts.ReadSettings;
import app.read.tts.RowSpacing;
import app.read.tts.TextSize;
import app.read.tts.TtsVoices;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import standin.api.ApiServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The reader, reached from the Library tab as a person would. */
@RunWith(AppTestRunner.class)
public class ReaderTest {

    /** The reader's settings are kept in one object for the whole process: each test starts from the stored ones. */
    @Before
    @After
    public void freshReadSettings() {
        ReadSettings.instance = null;
        // the app keeps its preferences object for the whole process: the reader's choices made
        // here must not carry over to other tests
        android.content.SharedPreferences.Editor e = app.util3.tools.SharedPrefs
                .getInstance(org.robolectric.RuntimeEnvironment.getApplication()).preferences.edit();
        // Only these keys are removed, so any other preference the app wrote stays for later
        // tests.
        for (String key : new String[]{"shared_read_mode", "shared_read_text_size", "SHARED_READ_ROW_DISTANCE",
                "shared_read_bg", "shared_read_brightness", "shared_read_is_long_brightness", "save_is_volume_turn",
                "save_is_portrait", "save_read_speech_rate", "save_read_timbre", "SAVE_APP_SHOW_MODE",
                "SAVE_READ_PAGE_BACK_RECOMMEND_TIME"}) {
            e.remove(key);
        }
        // commit writes synchronously, so the removals are stored before the next reader reads
        // them.
        e.commit();
        // Undoes the TestScheduler hook that the read-aloud test installs, so later RxJava
        // computation work runs on the default scheduler again.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        // The engine is held in a static field, so without this the next test would find the old
        // one. Shutting it down and clearing the field makes the listen button create a new
        // engine, which the assertNotNull after that button relies on.
        if (TtsVoices.engine != null) {
            TtsVoices.engine.shutdown();
            TtsVoices.engine = null;
        }
    }

    /** The page text view on screen (the one the reader shows, not a neighbour kept aside). */
    private static ContentTextView shownPage(View v) {
        // A view that is not shown prunes its whole subtree, which skips page views kept off
        // screen.
        if (!v.isShown()) {
            return null;
        }
        // Width 0 means the view is not laid out, so such a ContentTextView is passed over.
        if (v instanceof ContentTextView && v.getWidth() > 0) {
            return (ContentTextView) v;
        }
        if (v instanceof ViewGroup) {
            // The search is depth-first in child order, and the first match is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ContentTextView found = shownPage(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown page at fx of its width (left third: back, middle: menu, right third: on). */
    private static void tap(ReadActivity read, float fx) {
        ContentTextView page = shownPage(read.pageView);
        assertNotNull("a page is shown:\n" + AppDriver.dump(read.pageView), page);
        // On a 1080-pixel-wide page, fx 0.9 puts the tap at x 972, in the right third; 0.5 gives
        // 540, the middle.
        float x = page.getWidth() * fx;
        float y = page.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up come at the same point 40 ms apart, so the gesture is a short tap with no
        // movement.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        // 1.2 s is left for the reader to act on the tap before the caller checks the page.
        AppDriver.settle(1200);
    }

    /** Swipes the scrolling page up (on) or down (back). */
    private static void swipe(ReadActivity read, boolean on) {
        AppDriver.swipe(read.pageView.scrollView.recyclerView, on);
        AppDriver.settle(1200);
        // and reads on into what the swipe brought in
        androidx.recyclerview.widget.RecyclerView rv = read.pageView.scrollView.recyclerView;
        // on scrolls to the last item; back scrolls to the first.
        rv.scrollToPosition(on ? rv.getAdapter().getItemCount() - 1 : 0);
        AppDriver.settle(800);
    }

    /** Turns pages (a tap at fx, or in scroll mode a swipe) until the reader shows chapter pos. */
    private static void turnTo(ReadActivity read, int pos, float fx) {
        // At most six turns. The loop stops as soon as the chapter position equals pos, so a
        // reader already there turns no page.
        for (int i = 0; i < 6 && read.pageView.getCurChapterPos() != pos; i++) {
            if (read.pageView.pageConfig.pageMode == PageMode.SCROLL) {
                // In scroll mode fx only picks the direction: 0.9 swipes on, while 0.5 or less
                // swipes back.
                swipe(read, fx > 0.5f);
            } else {
                tap(read, fx);
            }
        }
        // Then up to 20 waits of 200 ms, 4 s in all, for the new chapter's pages to hold text.
        for (int i = 0; i < 20 && text(read).isEmpty(); i++) {
            AppDriver.settle(200);
        }
        // Chapter positions count from 0, so pos 1 is reported as chapter 2.
        assertEquals("the reader shows chapter " + (pos + 1), pos, read.pageView.getCurChapterPos());
    }

    /** Picks chapter pos from the reader's own chapter list (menu, then contents). */
    private static void chooseChapter(ReadActivity read, int pos) {
        // A middle tap opens the reader's menu, and its chapterLayout opens the contents list.
        tap(read, 0.5f);
        read.rso_view.chapterLayout.performClick();
        AppDriver.settle(500);
        // performItemClick with a null view picks list position pos and passes pos as the id too.
        read.mLvChapter.performItemClick(null, pos, pos);
        // 2 s for the chosen chapter to load; the assertion fails if the reader did not move.
        AppDriver.settle(2000);
        assertEquals(pos, read.pageView.getCurChapterPos());
    }

    /** Leaves the reader as the system does when another screen comes up and it closes. */
    private static void leave(Activity a) {
        // A screen that is already destroyed is left alone, so endScreens can call this on
        // anything in opened.
        if (a.isDestroyed()) {
            return;
        }
        // Pause, stop, finish and destroy run in that order on the main thread through the
        // Instrumentation, so the reader's leave-time work runs as it would on a device.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(a);
            a.finish();
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
        });
        // The 1.5 s wait lets that work reach the ApiServer before callers read the Store, as the
        // reading-event checks after leave do.
        AppDriver.settle(1500);
    }

    /** The last reading event the server got for the book. */
    private static String lastReadingEvent(long bookId) {
        String last = null;
        for (String e : ApiServer.get().store.readingEvents()) {
            // Events begin with the book id and a colon, for example 1001:1001_2:1. Matching the
            // colon too keeps 1001 from matching an id such as 10010. The last match wins, and
            // null means the server got no event for the book.
            if (e.startsWith(bookId + ":")) {
                last = e;
            }
        }
        return last;
    }

    /** Screens a test opened, ended after it (the app's event bus keeps live screens registered). */
    private static final List<Activity> opened = new java.util.ArrayList<>();

    @After
    public void endScreens() {
        // Screens are ended newest first, so a screen opened from another goes before it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity a = opened.get(i);
            try {
                if (a instanceof MainActivity) {
                    // The main screen goes through AppDriver.close; other screens go through
                    // leave, which skips destroyed ones.
                    AppDriver.close((MainActivity) a);
                } else if (!a.isDestroyed()) {
                    leave(a);
                }
            } catch (RuntimeException e) {
                // already ended by the test
            }
        }
        // Cleared so the static list starts empty for the next test.
        opened.clear();
    }

    /** Opens the shelf book titled name from the Library tab and returns its reader. */
    private static ReadActivity openFromLibrary(String name) {
        // Each call launches a new MainActivity. Tests that open the reader twice use the
        // two-argument form with one main instead.
        return openFromLibrary(launchWithSession(), name);
    }

    /** Launches the app; the reader wants a session: the first start's refused request signs the visitor in. */
    private static MainActivity launchWithSession() {
        MainActivity main = AppDriver.launch();
        opened.add(main);
        // (a visitor session from an earlier test in this process is kept, as on a phone)
        g.e.a.d.prompt.UserStatusHelper user = g.e.a.d.prompt.UserStatusHelper.INSTANCE;
        // Waits up to 12 s for both a signed-in state and a positive user id.
        AppDriver.await(() -> user.isLoggedIn() && user.getUserId() > 0, 12000);
        // The session must also be a visitor's, as isTourist reports.
        assertTrue("a visitor's session", user.isLoggedIn() && user.isTourist());
        return main;
    }

    /** Opens the shelf book titled name from the Library tab of main and returns its reader. */
    private static ReadActivity openFromLibrary(MainActivity main, String name) {
        AppDriver.openTab(main, 0);
        // The tab is tried first as it is laid out; a null result means the name is not on screen
        // yet.
        View item = AppDriver.findSkippingSearch(AppDriver.tabView(main, 0), name);
        // the shelf list shows a few rows at a time
        androidx.recyclerview.widget.RecyclerView shelf = AppDriver.tabView(main, 0).findViewById(R.id.rackRecyclerView_list);
        // Only if the name was not found: the shelf is scrolled one position at a time, 200 ms
        // each, and searched again. A missing shelf list skips the loop, and the assertion then
        // reports the tab's dump.
        for (int i = 0; item == null && shelf != null && i < shelf.getAdapter().getItemCount(); i++) {
            shelf.scrollToPosition(i);
            AppDriver.settle(200);
            item = AppDriver.findSkippingSearch(AppDriver.tabView(main, 0), name);
        }
        assertNotNull("the Library tab shows " + name + ":\n" + AppDriver.dump(AppDriver.tabView(main, 0)), item);
        // Clicks the item and returns the ReadActivity the click starts.
        ReadActivity read = AppDriver.open(main, item, ReadActivity.class);
        // Up to 30 waits of 200 ms, 6 s in all, for the first pages to hold text. The reader is
        // returned even if none came, and the caller's own assertions report that.
        for (int i = 0; i < 30 && text(read).isEmpty(); i++) {
            AppDriver.settle(200);
        }
        return read;
    }

    private static int status(String url) {
        try {
            // One request per call. getResponseCode returns a 4xx code such as 403 as a number
            // instead of throwing, so callers can assert on it.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try {
                return c.getResponseCode();
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            // A connection failure becomes an AssertionError, which fails the test with the cause
            // attached.
            throw new AssertionError(e);
        }
    }

    /** The text of the open chapter's laid-out pages, with the line breaks of the layout taken out. */
    private static String text(ReadActivity read) {
        StringBuilder b = new StringBuilder();
        // With no page list yet the result is the empty string, which the wait loops treat as not
        // loaded.
        if (read.pageView.getCurPageList() != null) {
            for (PageItem page : read.pageView.getCurPageList()) {
                b.append(String.join("", page.lines));
            }
        }
        // All whitespace is removed, so a sentence that wraps across lines still matches. Expected
        // texts are therefore written without spaces, like Thestormhadpassedbythetime, or put
        // through the same replaceAll.
        return b.toString().replaceAll("\\s+", "");
    }

    @Test
    public void aShelfBookOpensOnChapterOneTextAndItsPaidChapterStaysLocked() {
        ReadActivity read = openFromLibrary("Ember Crown");
        assertEquals("the reader opens on chapter 1", 0, read.pageView.getCurChapterPos());
        String shown = text(read);
        assertTrue("page shows chapter 1, got: " + shown + " error " + read.errorCode + " status " + read.pageView.getStatus(),
                shown.contains("The crown glowed red long after the forge went dark.".replaceAll("\\s+", "")));

        // then the paid chapter: locked until bought
        // chapter 2 of Ember Crown costs 20 coins; the visitor holds none
        read.mLvChapter.performItemClick(null, 1, 1);
        AppDriver.settle(3000);
        assertEquals("the reader moves to chapter 2", 1, read.pageView.getCurChapterPos());
        shown = text(read);
        // The lock page shows the chapter's title, here with its spaces stripped.
        assertTrue("the lock page names the chapter: " + shown, shown.contains("TheKing'sMen"));
        // and the server hands out no chapter file that was not bought
        assertEquals(403, status(ApiServer.get().baseUrl() + "/statics/chapter/1002/1002_2.txt"));
        assertEquals(200, status(ApiServer.get().baseUrl() + "/statics/chapter/1002/1002_1.txt"));
        assertTrue(shown, !shown.contains("Riderscameatdawnaskingforthesmith."));
    }

    @Test
    public void turningPagesGoesToTheNextAndPreviousChapterAndThePlaceIsKept() {
        MainActivity main = launchWithSession();
        ReadActivity read = openFromLibrary(main, "The Lighthouse Letters");
        // (the book opens where it was last left: chapter 1 from the reader's chapter list)
        if (read.pageView.getCurChapterPos() != 0) {
            chooseChapter(read, 0);
        }
        assertTrue(text(read), text(read).contains("Thestormhadpassedbythetime"));
        turnTo(read, 1, 0.9f);
        assertTrue(text(read), text(read).contains("Theenvelopewasdry"));
        chooseChapter(read, 0);
        assertTrue(text(read), text(read).contains("Thestormhadpassedbythetime"));
        // the menu names the chapter's comment count (chapter 1 has the account's one comment)
        if (read.rso_view.getVisibility() == View.VISIBLE) {
            tap(read, 0.5f);
        }
        tap(read, 0.5f);
        assertEquals(View.VISIBLE, read.rso_view.commentCount.getVisibility());
        assertEquals("1", read.rso_view.commentCount.getText().toString());
        // Closes the menu so the page turns that follow reach the page.
        tap(read, 0.5f);
        turnTo(read, 1, 0.9f);

        // leaving the reader sends the place to the account's history and keeps it on the device,
        // and the time read to the server
        leave(read);
        // The last event for book 1001 names chapter id 1001_2, the chapter turned to before
        // leaving.
        assertEquals("1001:1001_2:1", lastReadingEvent(1001));
        assertTrue(String.valueOf(ApiServer.get().store.readingLengths()),
                ApiServer.get().store.readingLengths().stream().anyMatch(e -> e.startsWith("1001:1001_2:")));
        // each slice's length is the time spent on it (well under the test's few minutes)
        assertTrue(String.valueOf(ApiServer.get().store.readingLengths()), ApiServer.get().store.readingLengths().stream()
                .filter(e -> e.startsWith("1001:")).allMatch(e -> Long.parseLong(e.substring(e.lastIndexOf(':') + 1)) < 600000));
        assertTrue(ApiServer.get().store.inHistory(1001));
        // Opened again from the same main, the reader starts on the kept chapter, position 1.
        ReadActivity again = openFromLibrary(main, "The Lighthouse Letters");
        assertEquals("the reader reopens on chapter 2", 1, again.pageView.getCurChapterPos());
        assertTrue(text(again), text(again).contains("Theenvelopewasdry"));
        leave(again);
        AppDriver.close(main);
    }

    @Test
    public void inScrollModeATapOnTheRightOfTheBooksFirstPageReadsOn() {
        ReadActivity read = openFromLibrary("The Lighthouse Letters");
        if (read.pageView.getCurChapterPos() != 0) {
            chooseChapter(read, 0);
            // A middle tap toggles the menu; here it closes what chooseChapter opened, so the next
            // tap reaches the page.
            tap(read, 0.5f);
        }
        assertEquals(PageMode.SCROLL, read.pageView.pageConfig.pageMode);
        // Position 0 is the chapter's first page, so the tap at 0.9 below falls on the book's
        // first page.
        assertEquals(0, read.pageView.getCurPage().position);
        tap(read, 0.9f);
        // A single tap is enough to move into chapter 2 in scroll mode.
        assertEquals("the tap reads on into chapter 2", 1, read.pageView.getCurChapterPos());
        assertTrue(text(read), text(read).contains("Theenvelopewasdry"));
    }

    @Test
    public void readerSettingsRedrawThePageAndAreKept() {
        MainActivity main = launchWithSession();
        ReadActivity read = openFromLibrary(main, "The Lighthouse Letters");
        // a tap in the middle of the page opens the menu, its settings button the settings sheet
        tap(read, 0.5f);
        assertEquals(View.VISIBLE, read.rso_view.getVisibility());
        read.rso_view.settingLayout.performClick();
        AppDriver.settle(1000);
        // The dialog's string form is the failure message, naming whatever dialog came up instead.
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof ReadDisplaySettingDialog);
        ReadDisplaySettingDialog sheet = (ReadDisplaySettingDialog) ShadowDialog.getLatestDialog();

        // The page list is kept to compare by identity: a new list object shows the chapter was
        // laid out again.
        List<PageItem> pages = read.pageView.getCurPageList();
        String shown = text(read);
        assertTrue(shown, !shown.isEmpty());
        sheet.findViewById(R.id.tv_font_super_big).performClick();
        AppDriver.settle(1000);
        assertEquals(TextSize.SUPER_LARGE, ReadSettings.getInstance().getTextSize());
        // The paint's size must equal the enum's textSize, so the page draws with the new size at
        // once.
        assertEquals(TextSize.SUPER_LARGE.textSize, read.pageView.pageConfig.textPaint.getTextSize(), 0.01f);
        assertTrue("the page is laid out again", pages != read.pageView.getCurPageList());
        // Only the layout changes: with whitespace stripped, the text is the same as before the
        // size change.
        assertEquals(shown, text(read));

        pages = read.pageView.getCurPageList();
        sheet.findViewById(R.id.iv_row_big).performClick();
        AppDriver.settle(1000);
        assertEquals(RowSpacing.LARGE, ReadSettings.getInstance().getRowSpacing());
        assertEquals(RowSpacing.LARGE.size, read.pageView.pageConfig.lineSpacing);
        assertTrue("the page is laid out again", pages != read.pageView.getCurPageList());

        // The background row is clicked through clickRow, which binds row 2 itself;
        // BgColor.values()[2] is the colour at that position.
        clickRow(sheet.bgRecycler, 2);
        AppDriver.settle(500);
        assertEquals(BgColor.values()[2], ReadSettings.getInstance().getBgColor());
        // Each BgColor carries a text colour resource, and the page paint must use it.
        assertEquals(read.getResources().getColor(BgColor.values()[2].textColor), read.pageView.pageConfig.textPaint.getColor());

        // The stored default here is scroll mode. tv_slide switches to sliding pages, which shows
        // horView and hides scrollView.
        assertEquals(PageMode.SCROLL, read.pageView.pageConfig.pageMode);
        sheet.findViewById(R.id.tv_slide).performClick();
        AppDriver.settle(1000);
        assertEquals(PageMode.SLIDE, ReadSettings.getInstance().getPageMode());
        assertEquals(View.VISIBLE, read.pageView.horView.getVisibility());
        assertEquals(View.GONE, read.pageView.scrollView.getVisibility());
        assertTrue(text(read), shownPage(read.pageView) != null);

        // brightness: dragging the bar
        SeekBar bar = sheet.brightnessSeekBar;
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // A drag from a quarter to half of the bar's width, sent as down, move and up events 40 ms
        // apart. The exact level depends on the bar's width and padding, so only 0 < level < 255
        // is required.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        AppDriver.settle(300);
        int level = bar.getProgress();
        assertTrue("bar at " + level + " width " + bar.getWidth(), level > 0 && level < 255);
        // The window brightness is the level over 255: level 128, for example, gives 0.502, within
        // 0.01.
        assertEquals(level / 255f, read.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals(level, ReadSettings.getInstance().getBrightness());

        // more settings: keep screen on, volume keys, auto page turn
        sheet.moreText.performClick();
        AppDriver.settle(500);
        // The settings screen is started for a result. Robolectric records the Intent instead of
        // starting it, so the test builds ReadSettingActivity from that Intent.
        Intent more = shadowOf(read).getNextStartedActivityForResult().intent;
        assertEquals(ReadSettingActivity.class.getName(), more.getComponent().getClassName());
        ReadSettingActivity settings = AppDriver.start(ReadSettingActivity.class, more);
        // Keep-screen-on starts checked, and the click below turns it off.
        assertTrue(settings.sc_light.isChecked());
        settings.sc_light.performClick();
        settings.sc_voice_turn.performClick();
        settings.sc_auto_turn.performClick();
        settings.finish();
        // The settings screen's result code and Intent are handed back to the reader as if the
        // system returned them, so the reader applies the changes.
        shadowOf(read).receiveResult(more, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        AppDriver.settle(500);
        // With keep-screen-on off, the FLAG_KEEP_SCREEN_ON bit is clear in the window flags.
        assertEquals(0, read.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Turning on auto page turn brings up the AutoReadDialog, which is dismissed before the
        // volume-key check.
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof AutoReadDialog);
        ShadowDialog.getLatestDialog().dismiss();
        AppDriver.settle(300);
        int chapter = read.pageView.getCurChapterPos();
        // onKeyDown returns true when the reader takes the volume key, as it does now that volume
        // turning is on.
        assertTrue("a volume key turns the page", read.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        AppDriver.settle(1500);
        // One volume-key turn is expected to land in the next chapter.
        assertEquals(chapter + 1, read.pageView.getCurChapterPos());

        // landscape
        sheet.show();
        sheet.moreText.performClick();
        AppDriver.settle(500);
        more = shadowOf(read).getNextStartedActivityForResult().intent;
        settings = AppDriver.start(ReadSettingActivity.class, more);
        // Volume turning, set in the first round, still shows checked.
        assertTrue(settings.sc_voice_turn.isChecked());
        settings.sc_hor.performClick();
        settings.finish();
        shadowOf(read).receiveResult(more, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        AppDriver.settle(500);
        // Horizontal reading switches the reader to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, read.getRequestedOrientation());
        sheet.show();
        sheet.moreText.performClick();
        AppDriver.settle(500);
        more = shadowOf(read).getNextStartedActivityForResult().intent;
        settings = AppDriver.start(ReadSettingActivity.class, more);
        assertTrue("the switch shows horizontal reading on", settings.sc_hor.isChecked());
        settings.finish();
        shadowOf(read).receiveResult(more, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        AppDriver.settle(500);

        // a new reader opens with the kept settings
        leave(read);
        // The cached settings are dropped, so the new reader must read them from storage, which
        // shows they were written there.
        ReadSettings.instance = null;
        ReadActivity again = openFromLibrary(main, "The Lighthouse Letters");
        assertEquals(TextSize.SUPER_LARGE, again.pageView.pageConfig.textSize);
        assertEquals(RowSpacing.LARGE.size, again.pageView.pageConfig.lineSpacing);
        assertEquals(BgColor.values()[2], again.pageView.pageConfig.bgColor);
        assertEquals(PageMode.SLIDE, again.pageView.pageConfig.pageMode);
        assertEquals(0, again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, again.getRequestedOrientation());
        // The brightness comes back too, at the same level over 255.
        assertEquals(level / 255f, again.getWindow().getAttributes().screenBrightness, 0.01f);
        // (day/night is left out: switching it recreates every live screen of the test process)
    }

    /** Clicks the row at pos of a bottom sheet's list (its label, else the row), built as the list builds it. */
    @SuppressWarnings("unchecked")
    private static void clickRow(androidx.recyclerview.widget.RecyclerView list, int pos) {
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) list.getAdapter();
        // A new holder is created and bound at pos instead of being taken from the list, so the
        // click works whether or not the list has laid out row pos.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(row, pos);
        // tv_name is clicked when the row has one; a row without it is clicked as a whole.
        View label = row.itemView.findViewById(R.id.tv_name);
        (label != null ? label : row.itemView).performClick();
    }

    @Test
    public void readAloudPausesAndGoesOnWithTheChosenVoiceSpeedAndTimer() {
        // Two voices are registered with the shadow engine, so the voice list has a second entry
        // for the sheet to pick.
        ShadowTextToSpeech.addVoice(new Voice("en-us-x-iom-local", Locale.US, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, Collections.emptySet()));
        ShadowTextToSpeech.addVoice(new Voice("en-gb-x-rjs-local", Locale.UK, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, Collections.emptySet()));
        ReadActivity read = openFromLibrary("The Lighthouse Letters");
        if (read.pageView.getCurChapterPos() != 0) {
            chooseChapter(read, 0);
        }
        AppDriver.settle(600);
        tap(read, 0.5f);
        read.rso_view.ttsLayout.performClick();
        AppDriver.settle(300);
        // The listen button creates the engine and stores it in the static TtsVoices.engine, the
        // field that freshReadSettings shuts down.
        TextToSpeech engine = TtsVoices.engine;
        assertNotNull("the listen button starts the speech engine", engine);
        ShadowTextToSpeech tts = shadowOf(engine);
        // the engine comes up and the reader starts reading; a tap on the page pauses and opens
        // the read-aloud settings
        AppDriver.settle(1500);
        // The test reports a successful start-up to the engine's listener itself; after that the
        // reader has begun reading.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue("reading aloud started", read.ttsStarted);
        // (the reader turned to page-by-page mode for listening: lay it out now)
        View decor = read.getWindow().getDecorView();
        // Measuring and laying out the decor at its current size gives the newly shown page a
        // width, which shownPage needs.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        ContentTextView page = shownPage(read.pageView);
        assertNotNull(AppDriver.dump(read.pageView), page);
        long t = SystemClock.uptimeMillis();
        // The tap is at mid-width and y 10, near the top of the page.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, page.getWidth() / 2f, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, page.getWidth() / 2f, 10, 0));
        assertTrue(tts.isStopped());
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof TtsSettingDialog);
        TtsSettingDialog sheet = (TtsSettingDialog) ShadowDialog.getLatestDialog();
        clickRow(sheet.timeList, 1);     // the second voice
        clickRow(sheet.volumeList, 1);   // stop after 10 minutes
        // Progress 100 is the top of the speed bar, which the assertion after dismiss reads as a
        // rate of 2.0.
        sheet.progressBar.setProgress(100);   // fastest
        TestScheduler clock = new TestScheduler();   // the sleep timer's clock
        // Installed before dismiss, so the sleep timer that the dismiss starts runs on the
        // TestScheduler, which only moves when advanced.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        sheet.dismiss();
        // Dismissing applies the choices: the engine now uses the second voice, and the rate, the
        // voice and a 10-minute timer are stored.
        assertEquals("en-gb-x-rjs-local", tts.getCurrentVoice().getName());
        assertEquals(2.0f, ReadSettings.getInstance().getSpeechRate(), 0.01f);
        assertEquals("en-gb-x-rjs-local", ReadSettings.getInstance().getTimbre());
        assertEquals(10, read.ttsTimerMinutes);

        // opened again a moment later (taps within half a second count as one; the engine says no
        // word meanwhile) and closed after only a speed change, the sheet leaves the timer running:
        // its end stops the listening before chapter 2
        Uninterruptibles.sleepUninterruptibly(600, TimeUnit.MILLISECONDS);
        t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, page.getWidth() / 2f, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, page.getWidth() / 2f, 10, 0));
        // A new dialog object shows the sheet really opened again, rather than the first one
        // staying up.
        assertTrue("the sheet opens again", tts.isStopped() && ShadowDialog.getLatestDialog() != sheet);
        sheet = (TtsSettingDialog) ShadowDialog.getLatestDialog();
        // Only the speed moves, to 50. The voice and timer rows are not touched, so the timer set
        // before keeps running.
        sheet.progressBar.setProgress(50);
        sheet.dismiss();
        // Ten minutes on the TestScheduler fire the timer at once, with no real waiting.
        clock.advanceTimeBy(10, TimeUnit.MINUTES);

        // reading goes on with the new voice and speed from the paragraph it was at
        AppDriver.settle(2000);
        String spoken = String.join(" ", tts.getSpokenTextList());
        // indexOf and lastIndexOf differ only if the opening paragraph was spoken at least twice:
        // once before the pause and again when reading went on from it.
        assertTrue(spoken, spoken.indexOf("The storm had passed") != spoken.lastIndexOf("The storm had passed"));
        // The later text checked here was never reached before the timer ended the speech.
        assertTrue(spoken, !spoken.contains("morning ferry"));
        assertTrue("the timer ended the listening", !read.ttsStarted && tts.isShutdown());
        assertEquals("before it turned to chapter 2", 0, read.pageView.getCurChapterPos());
    }

    @Test
    public void leavingRecommendsABookWhoseChapterEndTakesAScoreAGiftAndAVoteAndWhoseEndOpensTheBookEndScreen() {
        MainActivity main = launchWithSession();
        // The vote switch is turned on before the reader opens, so the chapter end it shows
        // includes the vote.
        yearEndVote(true);
        ReadActivity read = openFromLibrary(main, "The Lighthouse Letters");

        // leaving the reader offers a book like this one
        read.onBackPressed();
        AppDriver.settle(2000);
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof ReadBackRecommendDialog);
        ReadBackRecommendDialog offer = (ReadBackRecommendDialog) ShadowDialog.getLatestDialog();
        assertEquals("Summer of Kites", offer.titleView.getText().toString());
        // The offer's read button opens Summer of Kites in a new reader on top of the first one.
        ReadActivity kites = AppDriver.open(read, offer.readButton, ReadActivity.class);
        for (int i = 0; i < 30 && text(kites).isEmpty(); i++) {
            AppDriver.settle(200);
        }
        assertTrue(text(kites), text(kites).contains("Nell'skitewasred"));
        // chapter 1 ends with the author's words (ReadEndViewHolder)
        androidx.recyclerview.widget.RecyclerView rv = kites.pageView.scrollView.recyclerView;
        // Scrolling to the last item brings chapter 1's end block into view.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppDriver.settle(500);
        assertNotNull(AppDriver.dump(kites.pageView), AppDriver.find(kites.pageView, "Sam built the second kite from my own childhood one."));
        // and, the book being a translation, with a score of the chapter's translation
        android.widget.RatingBar stars = (android.widget.RatingBar) AppDriver.shown(kites.pageView, R.id.rb_score);
        assertNotNull(AppDriver.dump(kites.pageView), stars);
        View submit = AppDriver.shown(kites.pageView, R.id.bt_score_submit);
        stars.setRating(4f);
        stars.performClick();
        // Once a rating is set, submit must be enabled.
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The score reaches the server under chapter id 1004_1, the book's first chapter; await
        // polls for up to 5 s.
        assertTrue(AppDriver.await(() -> ApiServer.get().store.translationScore("1004_1") != null, 5000));
        assertEquals(Integer.valueOf(4), ApiServer.get().store.translationScore("1004_1"));
        AppDriver.settle(1000);
        // After submitting, the score bar is no longer among the shown views.
        assertTrue("the score is asked once:\n" + AppDriver.dump(kites.pageView), AppDriver.shown(kites.pageView, R.id.rb_score) == null);
        // its gift entry offers the gifts a reader can give the book
        AppDriver.shown(kites.pageView, R.id.tv_reward).performClick();
        AppDriver.settle(1500);
        android.app.Dialog gifts = ShadowDialog.getLatestDialog();
        // The gift dialog's list rv_details_page_bottem must show Rose; on failure the whole
        // dialog is dumped.
        assertTrue(AppDriver.dump(gifts.getWindow().getDecorView()), AppDriver.dump(gifts.findViewById(R.id.rv_details_page_bottem)).contains("Rose"));
        gifts.dismiss();
        // and its year-end vote: the book's place (no votes yet: unranked) and the vote for it
        View vote = AppDriver.shown(kites.pageView, R.id.ll_read_vote);
        assertNotNull(AppDriver.dump(kites.pageView), vote);
        // With no votes yet, tv_rank hides and tv_no_rank shows; this is polled for up to 5 s
        // while the rank loads.
        assertTrue(AppDriver.await(() -> vote.findViewById(R.id.tv_rank).getVisibility() == View.GONE
                && vote.findViewById(R.id.tv_no_rank).getVisibility() == View.VISIBLE, 5000));
        vote.findViewById(R.id.tv_vote).performClick();
        AppDriver.settle(1000);
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof app.novel.book.dialog.VoteDialog);
        // The VoteDialog names the book being voted for.
        assertEquals("Summer of Kites", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // The swipes below expect chapter 2 to be the book's last, so swiping on from it reaches
        // the book's end.
        chooseChapter(kites, 1);
        assertTrue(text(kites), text(kites).contains("Onthedayofthecontest"));

        // reading on past the book's last page opens the book-end screen
        while (shadowOf(kites).getNextStartedActivity() != null) {
            continue;
        }
        Intent next = null;
        // Up to four swipes, stopping at the first one that starts a screen.
        for (int i = 0; i < 4 && next == null; i++) {
            swipe(kites, true);
            next = shadowOf(kites).getNextStartedActivity();
        }
        assertNotNull("the book's end opens a screen; on page " + kites.pageView.getCurPage().position + " of "
                + kites.pageView.getCurPageList().size() + " chapter " + kites.pageView.getCurChapterPos(), next);
        // The end of a book with no link opens TransitionActivity; the linked-book test expects
        // ReadActivity instead.
        assertEquals(TransitionActivity.class.getName(), next.getComponent().getClassName());
        TransitionActivity end = AppDriver.start(TransitionActivity.class, next);
        AppDriver.settle(3000);
        String screen = AppDriver.dump(end.getWindow().getDecorView());
        assertTrue(screen, screen.contains("The Lighthouse Letters"));
        AppDriver.close(main);
    }

    @Test
    public void aLinkedBooksEndOpensTheBookItIsLinkedTo() {
        // linkBook returns the Runnable that undoes the link. finally runs it even if an assertion
        // fails, so other tests see book 1004 unlinked.
        Runnable unlink = ApiServer.get().store.linkBook(1004, 1003);
        try {
            MainActivity main = launchWithSession();
            // Drains what the launch started, so the next started Intent is the reader's.
            while (shadowOf(main).getNextStartedActivity() != null) {
                continue;
            }
            // Opens book 1004 straight at chapter position 1, whose end the swipes below read
            // past.
            ReadActivity.startWithChapter(main, 1004L, 1);
            ReadActivity kites = AppDriver.start(ReadActivity.class, shadowOf(main).getNextStartedActivity());
            opened.add(kites);
            for (int i = 0; i < 30 && text(kites).isEmpty(); i++) {
                AppDriver.settle(200);
            }
            assertTrue(text(kites), text(kites).contains("Onthedayofthecontest"));
            // reading on past its last page opens the linked book's reader, not the book-end screen
            Intent next = null;
            for (int i = 0; i < 4 && next == null; i++) {
                swipe(kites, true);
                next = shadowOf(kites).getNextStartedActivity();
            }
            assertNotNull("the linked book's end opens nothing", next);
            assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1003L, next.getLongExtra("extra_book_id", 0));
            ReadActivity station = AppDriver.start(ReadActivity.class, next);
            opened.add(station);
            for (int i = 0; i < 30 && text(station).isEmpty(); i++) {
                AppDriver.settle(200);
            }
            assertTrue(text(station), text(station).contains("InspectorHalecountedthepassengerstwice"));
            // back to the book's start, where the other tests find it
            leave(station);
            chooseChapter(kites, 0);
        } finally {
            unlink.run();
        }
    }

    @Test
    public void aLongChaptersReadingBringsAChapterEndCardOfAnotherBookThatOpensItsDetails() {
        MainActivity main = launchWithSession();
        // Tab 1 holds the Popular card list.
        AppDriver.openTab(main, 1);
        // clickAndFollow clicks The Quiet Station's card in the Popular section and returns the
        // details screen it opens.
        Activity details = AppDriver.clickAndFollow(main, AppDriver.card(AppDriver.tabView(main, 1), "Popular", "The Quiet Station"), "The Quiet Station");
        opened.add(details);
        // The Intent from bt_read is started as a ReadActivity through AppDriver.start.
        ReadActivity read = AppDriver.start(ReadActivity.class, AppDriver.clicked(details, details.findViewById(R.id.bt_read)));
        // Up to 50 waits of 200 ms, 10 s in all.
        for (int i = 0; i < 50 && text(read).isEmpty(); i++) {
            AppDriver.settle(200);
        }
        if (read.pageView.getCurChapterPos() != 0) {
            chooseChapter(read, 0);
        }
        // reading on into chapter 1's sixth page asks for a book to recommend (none other is a
        // mystery: the most read other book)
        androidx.recyclerview.widget.RecyclerView rv = read.pageView.scrollView.recyclerView;
        // The scroll adapter's items are the laid-out pages. Each one is scrolled into view in
        // turn until the reader has picked a book to recommend.
        List<PageItem> pages = read.pageView.scrollView.adapter.items;
        for (int i = 0; i < pages.size() && read.recommendBookInfo == null; i++) {
            rv.scrollToPosition(i);
            AppDriver.settle(400);
        }
        assertNotNull("a recommendation after " + pages.size() + " pages", read.recommendBookInfo);
        assertEquals("Ember Crown", read.recommendBookInfo.book_name);
        // the next chapter's end shows it as a card
        turnTo(read, 1, 0.9f);
        View card = null;
        // Up to ten tries of scrolling to the end of the list to find the ll_like card.
        for (int i = 0; i < 10 && card == null; i++) {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            AppDriver.settle(500);
            card = AppDriver.shown(read.pageView, R.id.ll_like);
        }
        assertNotNull(AppDriver.dump(read.pageView), card);
        assertEquals("Ember Crown", ((TextView) card.findViewById(R.id.tv_recommend_title)).getText().toString());
        // and a click on it opens that book's details
        Activity ember = AppDriver.open(read, card, com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity.class);
        // 1002 is Ember Crown's id, passed as book_id to its details screen.
        assertEquals(1002L, ember.getIntent().getLongExtra("book_id", 0));
        // The details screen loads its data, so its title is polled for up to 8 s.
        assertTrue(AppDriver.dump(ember.getWindow().getDecorView()),
                AppDriver.await(() -> AppDriver.find(ember.getWindow().getDecorView(), "Ember Crown") != null, 8000));
    }

    @Test
    public void readingAloudTurnsToTheNextPageWhenThePageIsSpoken() {
        ReadActivity read = openFromLibrary("The Lighthouse Letters");
        if (read.pageView.getCurChapterPos() != 0) {
            chooseChapter(read, 0);
        }
        tap(read, 0.5f);
        read.rso_view.ttsLayout.performClick();
        AppDriver.settle(300);
        ShadowTextToSpeech tts = shadowOf(TtsVoices.engine);
        AppDriver.settle(1500);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // (the reader turned to page-by-page mode for listening: lay it out now)
        View decor = read.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        PageItem first = read.pageView.getCurPage();
        // Reading aloud must start on a page of chapter position 0.
        assertEquals(0, first.chapterPosition);
        // The starting page and the queue are recorded for the failure message.
        String state0 = "page " + first.position + "/" + read.pageView.getCurPageList().size() + " queued " + read.ttsQueued;

        // the engine says each queued paragraph is done; after the page's last one the reader turns on
        AppDriver.settle(3000);
        PageItem now = read.pageView.getCurPage();
        String spoken = String.join(" ", tts.getSpokenTextList());
        String state = state0 + " -> chapter " + read.pageView.getCurChapterPos() + " page " + (now == null ? -1 : now.position)
                + " started " + read.ttsStarted + " spoken: " + spoken;
        assertTrue(state, spoken.contains("The storm had passed"));
        assertTrue(state, spoken.contains("The envelope was dry"));
        // A chapter position of 1 or more shows that the reader turned pages while speaking, past
        // chapter 1's end.
        assertTrue(state, read.pageView.getCurChapterPos() >= 1);
    }

    @Test
    public void nightModeFromTheReaderMenuIsKeptAndDarkensThePage() {
        MainActivity main = launchWithSession();
        ReadActivity read = openFromLibrary(main, "The Lighthouse Letters");
        // The day text colour is kept to compare with after the switch.
        int dayText = read.pageView.pageConfig.textPaint.getColor();
        tap(read, 0.5f);
        // snLayout in the menu switches between night and day.
        read.rso_view.snLayout.performClick();
        AppDriver.settle(1500);
        assertEquals(app.settings.ShowMode.NIGHT, app.settings.UserSettings.getInstance().getShowMode(main));
        // The switch sets the app-wide default night mode, and the reader on screen afterwards is
        // a recreated ReadActivity, found by resumedReader.
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
        ReadActivity night = resumedReader();
        for (int i = 0; i < 30 && text(night).isEmpty(); i++) {
            AppDriver.settle(200);
        }
        assertTrue(text(night), !text(night).isEmpty());
        int nightText = night.pageView.pageConfig.textPaint.getColor();
        // Night text uses the colour resource color_read_t1 and must differ from the day colour.
        assertEquals(night.getResources().getColor(R.color.color_read_t1), nightText);
        assertTrue("night text " + Integer.toHexString(nightText) + " day " + Integer.toHexString(dayText), nightText != dayText);
        // kept on the device for the next start
        app.settings.UserSettings.getInstance().showMode = null;
        assertEquals(app.settings.ShowMode.NIGHT, app.settings.UserSettings.getInstance().getShowMode(main));

        // and back to day
        tap(night, 0.5f);
        night.rso_view.snLayout.performClick();
        AppDriver.settle(1500);
        assertEquals(app.settings.ShowMode.NORMAL, app.settings.UserSettings.getInstance().getShowMode(main));
        ReadActivity day = resumedReader();
        for (int i = 0; i < 30 && text(day).isEmpty(); i++) {
            AppDriver.settle(200);
        }
        // Back in day mode, the page text returns to the colour it had before.
        assertEquals(dayText, day.pageView.pageConfig.textPaint.getColor());
    }

    /** The reader on screen (after the system recreated it), ended after the test. */
    private static ReadActivity resumedReader() {
        ReadActivity[] found = new ReadActivity[1];
        // The lifecycle monitor is read on the main thread, and the last resumed ReadActivity in
        // its list is taken.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            for (Activity a : androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                    .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)) {
                if (a instanceof ReadActivity) {
                    found[0] = (ReadActivity) a;
                }
            }
        });
        assertNotNull("a reader is on screen", found[0]);
        // Added to opened so that endScreens ends the recreated reader too.
        opened.add(found[0]);
        return found[0];
    }

    @After
    public void dayModeAndNoCampaign() {
        // The cached show mode is cleared and the default night mode set to NO, so a night-mode
        // test leaves day mode behind.
        app.settings.UserSettings.getInstance().showMode = null;
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO);
        ApiServer.get().store.clockInRunning = false;
        // The vote switch is turned off only if it is on, which skips a config fetch and its wait
        // after tests that never turned it on.
        if (ApiServer.get().store.yearEndSwitch) {
            yearEndVote(false);
        }
    }

    /** Turns the year-end vote (the config's switch) on or off; the app keeps its config, so it fetches it again. */
    private static void yearEndVote(boolean on) {
        // The server's switch changes first. fetchConfig(0) then makes the app fetch its config
        // again, and the await waits up to 5 s for the fetched year_end_switch to match: 1 for on,
        // any other value for off.
        ApiServer.get().store.yearEndSwitch = on;
        app.novel.config.ConfigManager config = app.util2.AppUtils.getInstance().getConfigManager();
        config.fetchConfig(0);
        assertTrue(AppDriver.await(() -> config.configInfo != null && (config.configInfo.year_end_switch == 1) == on, 5000));
    }

    /** The device calendar, as far as the clock-in reminder uses it: calendars, events, reminders, instances. */
    public static class FakeCalendar extends android.content.ContentProvider {
        /**
         * Rows for each table, keyed by the uri's first path segment (calendars, events,
         * reminders). Insert order is kept, and a row's id is its 1-based place.
         */
        final java.util.Map<String, List<android.content.ContentValues>> tables = new java.util.HashMap<>();

        List<android.content.ContentValues> rows(String table) {
            // A table is created empty on first use, so querying an unknown table returns an empty
            // cursor instead of failing.
            return tables.computeIfAbsent(table, k -> new java.util.ArrayList<>());
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider ready; tables fill on first use.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            List<String> path = uri.getPathSegments();
            // Instances are not stored; they are computed from the events table at query time.
            if (path.get(0).equals("instances")) {
                // instances/when/{begin}/{end}: the events starting in the window
                long begin = Long.parseLong(path.get(2));
                long end = Long.parseLong(path.get(3));
                android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
                List<android.content.ContentValues> events = rows("events");
                for (int i = 0; i < events.size(); i++) {
                    long start = events.get(i).getAsLong(android.provider.CalendarContract.Events.DTSTART);
                    // Both bounds are inclusive: an event starting exactly at begin or at end is
                    // returned.
                    if (start >= begin && start <= end) {
                        // Values go in as id, start and title, so the projection must name three
                        // columns in that order. The id i + 1 matches the one that insert handed
                        // out.
                        c.addRow(new Object[]{i + 1, start, events.get(i).getAsString(android.provider.CalendarContract.Events.TITLE)});
                    }
                }
                return c;
            }
            // Other tables answer only with _id values 1 to n, enough for a caller to see that
            // rows exist and to read their ids.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{"_id"});
            for (int i = 0; i < rows(path.get(0)).size(); i++) {
                c.addRow(new Object[]{i + 1});
            }
            return c;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            List<android.content.ContentValues> table = rows(uri.getPathSegments().get(0));
            table.add(values);
            // The new id is the table's size after the add, so the first event gets 1, which the
            // reminder's EVENT_ID check relies on. Any query part of the uri is dropped before the
            // id is appended.
            return android.content.ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), table.size());
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            // Nothing is deleted or updated, and both report 0 rows.
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theClockInPopupOnDiscoverAddsADailyReminderToTheCalendarOnceAndOpensTheCampaign() {
        // The server reports the clock-in campaign as running, so the Discover tab brings up the
        // popup; dayModeAndNoCampaign turns it off afterwards.
        ApiServer.get().store.clockInRunning = true;
        // Registering the provider under CalendarContract.AUTHORITY sends the app's calendar
        // queries and inserts to these in-memory tables.
        FakeCalendar calendar = Robolectric.buildContentProvider(FakeCalendar.class)
                .create(android.provider.CalendarContract.AUTHORITY).get();
        MainActivity main = launchWithSession();
        AppDriver.openTab(main, 1);
        // Polls for up to 8 s until the latest dialog is a ClockInDialog that is showing.
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()),
                AppDriver.await(() -> ShadowDialog.getLatestDialog() instanceof app.novel.read.page.ClockInDialog
                        && ShadowDialog.getLatestDialog().isShowing(), 8000));
        app.novel.read.page.ClockInDialog popup = (app.novel.read.page.ClockInDialog) ShadowDialog.getLatestDialog();
        // The popup holds the server's award of 30, which the calendar description below must
        // name.
        assertEquals(30, popup.clockInInfo.award);

        // the reminder asks for the calendar; refused, nothing is added
        popup.addLayout.performClick();
        AppDriver.settle(500);
        // Without the permission granted, the tap only asks for READ_CALENDAR.
        assertEquals(android.Manifest.permission.READ_CALENDAR, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        androidx.fragment.app.Fragment ask = null;
        // The app's permission request lives in a RequestFragment; the last one among the
        // fragments is the one answered.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.util3.tools.PermissionUtils.RequestFragment) {
                ask = f;
            }
        }
        assertNotNull(ask);
        // The denial is delivered straight to that fragment, as the system would after a refusal.
        ask.onRequestPermissionsResult(0x5e, new String[]{android.Manifest.permission.READ_CALENDAR},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        AppDriver.settle(300);
        assertTrue(calendar.rows("events").isEmpty());

        // allowed, a daily reminder goes into the calendar
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        popup.addLayout.performClick();
        AppDriver.settle(500);
        String app = main.getString(R.string.txt_name_d_common);
        // One calendar, one event and one reminder are written.
        assertEquals(1, calendar.rows("calendars").size());
        assertEquals(1, calendar.rows("events").size());
        android.content.ContentValues event = calendar.rows("events").get(0);
        assertEquals(main.getString(R.string.consume_txt_calendar_title, app), event.getAsString(android.provider.CalendarContract.Events.TITLE));
        assertEquals(main.getString(R.string.consume_txt_calendar_content, app, "30"), event.getAsString(android.provider.CalendarContract.Events.DESCRIPTION));
        // Only the start of the rule is checked: a daily repeat with an UNTIL date that begins
        // with 2.
        assertTrue(event.getAsString(android.provider.CalendarContract.Events.RRULE), event.getAsString(android.provider.CalendarContract.Events.RRULE).startsWith("FREQ=DAILY;UNTIL=2"));
        assertTrue("the reminder starts after today", event.getAsLong(android.provider.CalendarContract.Events.DTSTART) > System.currentTimeMillis());
        assertEquals(1, calendar.rows("reminders").size());
        // The reminder points at event id 1, the id that FakeCalendar's insert gave the first
        // event.
        assertEquals(Long.valueOf(1), calendar.rows("reminders").get(0).getAsLong(android.provider.CalendarContract.Reminders.EVENT_ID));
        assertEquals(main.getString(R.string.consume_toast_remind), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // a second tap finds the reminder in the calendar and adds none
        popup.addLayout.performClick();
        AppDriver.settle(500);
        assertEquals(1, calendar.rows("events").size());

        // signing in opens the campaign's page
        Intent page = AppDriver.clicked(main, popup.clockButton);
        assertEquals(com.cylerix.android.novel.common.view.IggWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/h5/clock_in", page.getStringExtra("H5_URL"));
        assertEquals("Seven Days of Reading", page.getStringExtra("H5_TITLE"));
        // The popup closes as the page opens.
        assertTrue(!popup.isShowing());
    }
}
