package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.read.view.ReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.novel.misc.LoginStateChecker;
import app.read.tts.PageItem;
import standin.api.ApiServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** The reader, reached from the Library tab as a person would. */
@RunWith(AppTestRunner.class)
public class ReaderTest {

    /** Opens the shelf book titled name from the Library tab and returns its reader. */
    private static ReadActivity openFromLibrary(String name) {
        MainActivity main = AppDriver.launch();
        // the reader wants a session: the app's periodic session check signs the visitor in
        LoginStateChecker.instance.run();
        AppDriver.settle(1000);
        AppDriver.openTab(main, 0);
        View item = find(AppDriver.tabView(main, 0), name);
        assertNotNull("the Library tab shows " + name + ":\n" + AppDriver.dump(AppDriver.tabView(main, 0)), item);
        ReadActivity read = start(main, item, ReadActivity.class);
        for (int i = 0; i < 30 && text(read).isEmpty(); i++) {
            AppDriver.settle(200);
        }
        return read;
    }

    /** Clicks view (or its nearest clickable parent) and starts the activity it asks for. */
    private static <T extends Activity> T start(Activity from, View view, Class<T> cls) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        while (shadowOf(from).getNextStartedActivity() != null) {
            // screens started before
        }
        view.performClick();
        AppDriver.settle(500);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("clicking starts an activity", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, next).setup().visible().get();
        AppDriver.settle(1000);
        return activity;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())
                && v.getId() != R.id.tv_search) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int status(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try {
                return c.getResponseCode();
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the open chapter's laid-out pages, with the line breaks of the layout taken out. */
    private static String text(ReadActivity read) {
        StringBuilder b = new StringBuilder();
        if (read.pageView.getCurPageList() != null) {
            for (PageItem page : read.pageView.getCurPageList()) {
                b.append(String.join("", page.lines));
            }
        }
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
        assertTrue("the lock page names the chapter: " + shown, shown.contains("TheKing'sMen"));
        // and the server hands out no chapter file that was not bought
        assertEquals(403, status(ApiServer.get().baseUrl() + "/statics/chapter/1002/1002_2.txt"));
        assertEquals(200, status(ApiServer.get().baseUrl() + "/statics/chapter/1002/1002_1.txt"));
        assertTrue(shown, !shown.contains("Riderscameatdawnaskingforthesmith."));
    }
}
