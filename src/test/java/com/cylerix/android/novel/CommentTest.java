/*
 * Robolectric tests that drive the running app through its screens to a book's comment list, a
 * comment's details, a commenter's profile and the inbox, then check both the views and what the
 * in-process API store recorded. Each test starts from `main`, either by plain launch or by the
 * email login in logIn, and then walks the tab helpers (openComments, openInbox) down to the
 * screen under test. `start` and `close` clear the inbox state kept in memory, the store's talk
 * state and the saved account, so a test sees no likes, replies, reports or login left by another.
 * Waits go through AppDriver.settle after each click, since requests and screen changes finish
 * asynchronously.
 */
package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.comment.view.CommentDetailsActivity;
import com.cylerix.android.novel.comment.view.CommentNewActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.inbox.InboxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.user.account.UserAccountManager;
import app.util2.AppUtils;
import standin.api.ApiServer;
import standin.api.CommentEndpoints;

/** A book's comments (list, post, replies, like, report, block) and the inbox, reached from the app's tabs. */
@RunWith(AppTestRunner.class)
public class CommentTest {

    /**
     * Tab index of the Me tab, passed to AppDriver.openTab and tabView; the Discover tab used by
     * openComments is index 1.
     */
    private static final int ME = 4;

    /**
     * Set by AppDriver.launch or logIn at the start of each test and closed in close; openInbox
     * and openComments read it, so they must run after one of those.
     */
    private MainActivity main;

    /**
     * The store's comment and inbox state that every assertion on likes, replies, reports, blocks
     * and inbox actions reads; reset before and after each test.
     */
    private static CommentEndpoints.State talk() {
        return ApiServer.get().store.talk;
    }

    /** The app's visitor (a new one each test: the start signs it in). */
    private static long visitor() {
        // Read after launch, because the start signs a visitor in and the id differs per test; the
        // store keys blocks, inbox replies and rewards by this id.
        return g.e.a.d.prompt.UserStatusHelper.INSTANCE.getUserId();
    }

    @Before
    public void start() {
        // the inbox was never left in this process (the Me tab hides its message bar just after)
        InboxActivity.Companion.setLastExitTime(0L);
        // nor were its messages read or shown in the Me tab yet (the app keeps them in memory)
        com.cylerix.android.novel.wallet.view.data.entity.LocalInbox local = app.inbox.InboxManager.INSTANCE.getCurrentInbox().getLocal();
        // All four collections are cleared, so no message counts as read, already popped up or
        // cached from an earlier test.
        local.getMsgIdsRead().clear();
        local.getMsgIdsPopShow().clear();
        local.getMsgsUnRead().clear();
        local.getDetailsCache().clear();
        // Clears likes, replies, reports and blocks so counts such as likeCount == 1 and
        // reports().size() == 1 hold for this test alone.
        talk().reset();
    }

    @After
    public void close() {
        // replies still on their way land before the session ends, so none signs the next test in
        AppDriver.settle(1500);
        // The settle above comes first, so responses still pending arrive while the screens exist,
        // not after the account is cleared.
        AppDriver.close(main);
        UserAccountManager account = AppUtils.getInstance().getAccount();
        account.saveUserInfo(null);
        UserAccountManager.saveToken(account, "");
        AppDriver.settle(500);
        // The clear is repeated after a second settle, because a late reply could save user info
        // again after the first clear and leave the next test logged in.
        account.saveUserInfo(null);
        UserAccountManager.saveToken(account, "");
        talk().reset();
    }

    @Test
    public void postingACommentFromTheBooksCommentListSendsItAndShowsIt() {
        logIn();
        CommentNewActivity comments = openComments();
        assertNotNull(findComment(comments, "The platform clock scene gave me chills."));
        // The rating list is shared and may already hold entries, so the checks compare against
        // this count instead of zero.
        int before = ApiServer.get().store.ratings().size();

        // an empty comment is not sent
        Dialog input = openInput(comments);
        input.findViewById(R.id.star3).performClick();
        input.findViewById(R.id.iv_confirm).performClick();
        AppDriver.settle(1500);
        // After a star but no text, the count is unchanged even after waiting 1.5 s, so the empty
        // comment was not sent.
        assertEquals(before, ApiServer.get().store.ratings().size());

        ((EditText) input.findViewById(R.id.et_input_message)).setText("A fine mystery with a strange clock.");
        input.findViewById(R.id.iv_confirm).performClick();
        AppDriver.settle(2000);
        List<String> ratings = ApiServer.get().store.ratings();
        assertEquals(before + 1, ratings.size());
        // The newest entry is expected to hold colon-joined fields: the third star clicked above
        // arrives as the score 8.0 and the typed text comes last.
        assertEquals("1003:8.0:A fine mystery with a strange clock.", ratings.get(ratings.size() - 1));
        assertNotNull(findComment(comments, "A fine mystery with a strange clock."));
    }

    @Test
    public void aCommentsDetailsShowRepliesAndTakeALikeAReplyAndAReport() {
        logIn();
        CommentNewActivity comments = openComments();
        View text = findComment(comments, "The platform clock scene gave me chills.");
        // The comment text's parent holds the rl_group row that opens the details screen.
        CommentDetailsActivity details = AppDriver.open(comments, ((View) text.getParent()).findViewById(R.id.rl_group), CommentDetailsActivity.class);
        String screen = AppDriver.dump(details.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Same here, no hands at all!"));

        details.findViewById(R.id.ll_like).performClick();
        AppDriver.settle(1500);
        // Exactly one like is recorded for comment 7001, so one click sends one like.
        assertEquals(1, talk().likeCount("7001", "0"));
        // The dump shows a view id followed by its quoted text, so the like counter view must now
        // read 1.
        assertTrue(AppDriver.dump(details.getWindow().getDecorView()).contains("tv_give_comment \"1\""));

        details.findViewById(R.id.rl_comment).performClick();
        AppDriver.settle(500);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("The clock is the key, I think.");
        input.findViewById(R.id.iv_confirm).performClick();
        AppDriver.settle(2000);
        // Only the typed text is recorded as a reply to 7001, with no duplicate from the settle.
        assertEquals(List.of("The clock is the key, I think."), talk().replyTexts("7001"));
        assertTrue(AppDriver.dump(details.getWindow().getDecorView()).contains("The clock is the key, I think."));

        // report: the menu's report entry, one reason, a note
        details.findViewById(R.id.iv_more).performClick();
        AppDriver.settle(500);
        android.widget.PopupWindow menu = shadowOf(details.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        menu.getContentView().findViewById(R.id.ll_report).performClick();
        AppDriver.settle(1000);
        // The report sheet is registered under this tag, so the test looks it up by the tag.
        DialogFragment report = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("ReadMonthCardDialogFragment");
        assertNotNull(report);
        View sheet = report.requireView();
        // nothing is sent before a reason is chosen
        sheet.findViewById(R.id.tv_report).performClick();
        AppDriver.settle(1000);
        // Tapping Report with no reason chosen leaves the report list empty.
        assertTrue(talk().reports().isEmpty());
        submitReport(sheet, "Spoilers without warning.");
        AppDriver.settle(2000);
        assertEquals(1, talk().reports().size());
        // A comment report is expected to start with "1:" and end with the comment id 7001 and the
        // note; the fields between are not checked.
        assertTrue(talk().reports().get(0), talk().reports().get(0).startsWith("1:")
                && talk().reports().get(0).endsWith(":7001:Spoilers without warning."));
    }

    @Test
    public void aCommentsReportSheetOutlivesARecreationAndStillReportsThatComment() {
        main = AppDriver.launch();
        CommentNewActivity comments = openComments();
        // the row's more menu -> report opens the sheet for that comment
        View row = findComment(comments, "The platform clock scene gave me chills.");
        // The text sits inside nested views; climbing to the direct child of the RecyclerView
        // reaches the whole row, whose own iv_more opens that comment's menu.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_more).performClick();
        AppDriver.settle(500);
        shadowOf(comments.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_report).performClick();
        AppDriver.settle(1000);
        assertNotNull(comments.getSupportFragmentManager().findFragmentByTag("ReadMonthCardDialogFragment"));
        // the system rebuilds the screen (a rotation) with the sheet open; the rebuilt sheet reports the same comment
        comments.recreate();
        AppDriver.settle(1000);
        // The old reference now points at the destroyed activity, so the resumed instance is
        // fetched again before its fragment manager is read.
        comments = resumed(CommentNewActivity.class);
        DialogFragment report = (DialogFragment) comments.getSupportFragmentManager().findFragmentByTag("ReadMonthCardDialogFragment");
        assertNotNull(report);
        View sheet = report.requireView();
        submitReport(sheet, "Spoils the ending.");
        AppDriver.settle(2000);
        // One report only: the restored sheet must send once and still target comment 7001.
        assertEquals(talk().reports().toString(), 1, talk().reports().size());
        assertTrue(talk().reports().get(0), talk().reports().get(0).startsWith("1:")
                && talk().reports().get(0).endsWith(":7001:Spoils the ending."));
    }

    @Test
    public void blockingACommenterFromTheirCommentRemovesTheirComments() {
        main = AppDriver.launch();
        CommentNewActivity comments = openComments();
        View text = findComment(comments, "The platform clock scene gave me chills.");
        CommentDetailsActivity details = AppDriver.open(comments, ((View) text.getParent()).findViewById(R.id.rl_group), CommentDetailsActivity.class);
        details.findViewById(R.id.iv_more).performClick();
        AppDriver.settle(500);
        shadowOf(details.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_block).performClick();
        AppDriver.settle(1500);
        // The store must record that the current visitor blocked user 601, the commenter of this
        // comment.
        assertTrue(talk().isBlocked(visitor(), 601));
        assertTrue("the details close", details.isFinishing());
        // Every comment left in the list's adapter must come from another user; the message shows
        // the offending comment's text.
        for (com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo c : comments.commentAdapter.comments) {
            assertTrue(c.content, c.user_id != 601);
        }
    }

    @Test
    public void theInboxShowsMessagesAndTakesAReply() {
        main = AppDriver.launch();
        Activity inbox = openInbox();
        String screen = AppDriver.dump(inbox.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Welcome to the reader!"));
        assertTrue(screen, screen.contains("How do you like the reader? Reply and tell us."));

        // The card holding both the message text and a Reply label, so the click hits this
        // message's own button.
        View row = AppDriver.card(inbox.getWindow().getDecorView(), "How do you like the reader? Reply and tell us.", "Reply");
        AppDriver.find(row, "Reply").performClick();
        AppDriver.settle(1000);
        // The reply input is a dialog fragment under this tag; the dump in the message shows the
        // screen if it is missing.
        DialogFragment reply = (DialogFragment) ((FragmentActivity) inbox).getSupportFragmentManager().findFragmentByTag("InboxReplyDialog");
        assertNotNull(AppDriver.dump(inbox.getWindow().getDecorView()), reply);
        ((EditText) reply.requireView().findViewById(R.id.et)).setText("It reads well at night.");
        reply.requireView().findViewById(R.id.tvSend).performClick();
        AppDriver.settle(2000);
        // The store keys the reply by visitor and message 9102.
        assertEquals("It reads well at night.", talk().inboxReply(visitor(), 9102));

        // the gift message's reward is received once, as a bonus ticket
        androidx.recyclerview.widget.RecyclerView rows = inbox.findViewById(R.id.rv);
        // The gift message is near the end, so the list scrolls to the last position to bind its
        // card before the search.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppDriver.settle(1000);
        row = AppDriver.card(inbox.getWindow().getDecorView(), "A gift for you: 20 bonus.", "Receive");
        AppDriver.find(row, "Receive").performClick();
        AppDriver.settle(2000);
        assertTrue(talk().receivedReward(visitor(), 9103));
        // The visitor's ticket bonuses must be exactly one entry of 20, so one tap grants the
        // reward once.
        assertEquals(List.of(20), ApiServer.get().store.welfare.of(visitor()).ticketBonuses());
    }

    @Test
    public void aGiftMessageWhoseBodyNamesNoWelfareTypeStillShowsInTheInbox() {
        // The added message carries a bonus but no field naming a welfare type; it is added before
        // launch so the first inbox load includes it.
        talk().addInbox("{\"id\": 9201, \"push_type\": 4, \"content\": \"A small gift: 5 bonus.\", \"days_ago\": 0, \"bonus\": 5}");
        main = AppDriver.launch();
        Activity inbox = openInbox();
        String screen = AppDriver.dump(inbox.getWindow().getDecorView());
        assertTrue(screen, screen.contains("A small gift: 5 bonus."));
        assertTrue(screen, screen.contains("Welcome to the reader!"));
    }

    @Test
    public void aLoadMoreThatFailsIsAskedForAgainByTheNextOne() {
        // 14 messages: a full first page of 10 and a second of 4
        for (int i = 1; i <= 11; i++) {
            // The 11 notices are added to the messages the store already holds.
            talk().addInbox("{\"id\": " + (9300 + i) + ", \"push_type\": 1, \"content\": \"Notice " + i + "\", \"days_ago\": 4}");
        }
        main = AppDriver.launch();
        Activity inbox = openInbox();
        androidx.recyclerview.widget.RecyclerView rows = inbox.findViewById(R.id.rv);
        // the network is down while the list's end asks for the next page
        Object host = app.util3.core.config.Configurator.CONFIGS.get(app.util3.core.config.ConfigName.API_HOST);
        // Port 1 on the local host has no listener here, so the next-page request fails;
        // try/finally restores the host so later steps and tests reach the server.
        app.util3.core.config.Configurator.CONFIGS.put(app.util3.core.config.ConfigName.API_HOST, "http://127.0.0.1:1");
        try {
            rows.scrollBy(0, 20_000);
            AppDriver.settle(2000);
        } finally {
            app.util3.core.config.Configurator.CONFIGS.put(app.util3.core.config.ConfigName.API_HOST, host);
        }
        // back online, the list's end asks again
        rows.scrollBy(0, -300);
        rows.scrollBy(0, 20_000);
        AppDriver.settle(2000);
        List<String> shown = new java.util.ArrayList<>();
        // The messages are read from each InboxFragment's adapter rather than the screen, since
        // rows off screen are not bound.
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) inbox).getSupportFragmentManager().getFragments()) {
            if (f instanceof app.inbox.InboxFragment) {
                ((app.inbox.InboxFragment) f).adapter.messages.forEach(m -> shown.add(m.getContent()));
            }
        }
        // "Notice 11" is only loaded by the retried page, so its presence shows the second request
        // went out.
        assertTrue(shown.toString(), shown.contains("Notice 11"));
    }

    @Test
    public void theInboxListsRepliesToTheAccountsComments() {
        logIn();
        Activity inbox = openInbox();
        View tab = AppDriver.find(inbox.getWindow().getDecorView(), main.getString(R.string.inbox_comment));
        assertNotNull(AppDriver.dump(inbox.getWindow().getDecorView()), tab);
        // The label found by text may not be clickable itself, so the loop climbs to the nearest
        // ancestor with a click listener and stops at the view root.
        while (!tab.hasOnClickListeners() && tab.getParent() instanceof View) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        AppDriver.settle(2000);
        String screen = AppDriver.dump(inbox.getWindow().getDecorView());
        // Odette's reply to the account's comment on The Lighthouse Letters
        assertTrue(screen, screen.contains("Me too, especially the second one."));
        assertTrue(screen, screen.contains("Loved the letters."));
    }

    @Test
    public void reportingACommentersProfileWithAPhotoUploadsItAndSendsItsAddress() throws Exception {
        main = AppDriver.launch();
        CommentNewActivity comments = openComments();
        View text = findComment(comments, "The platform clock scene gave me chills.");
        CommentDetailsActivity details = AppDriver.open(comments, ((View) text.getParent()).findViewById(R.id.rl_group), CommentDetailsActivity.class);
        FragmentActivity profile = AppDriver.open(details, details.findViewById(R.id.lyCommentDetailHead),
                com.cylerix.android.novel.setting.view.OtherUserCenterActivity.class);
        // the profile lists the commenter's comments and replies
        androidx.recyclerview.widget.RecyclerView listed = profile.findViewById(R.id.rv_review_other);
        // The profile fills its list asynchronously; this waits up to 8 s for the comment adapter,
        // and the next line fails with the adapter's actual value.
        AppDriver.await(() -> listed.getAdapter() instanceof app.novel.person.ui.PersonCommentAdapter, 8000);
        assertTrue(String.valueOf(listed.getAdapter()), listed.getAdapter() instanceof app.novel.person.ui.PersonCommentAdapter);
        List<String> texts = new java.util.ArrayList<>();
        ((app.novel.person.ui.PersonCommentAdapter) listed.getAdapter()).comments.forEach(c -> texts.add(c.book_name + ": " + c.content));
        // Both entries are the commenter's, in this order, each as book name and text.
        assertEquals("[The Lighthouse Letters: Me too, especially the second one., The Quiet Station: The platform clock scene gave me chills.]",
                texts.toString());
        profile.findViewById(R.id.iv_more).performClick();
        AppDriver.settle(500);
        shadowOf(profile.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_report).performClick();
        AppDriver.settle(1000);
        // the sheet outlives a rotation and still reports the same user
        long userId = ((com.cylerix.android.novel.setting.view.OtherUserCenterActivity) profile).userId;
        profile.recreate();
        AppDriver.settle(1000);
        profile = resumedProfile();
        DialogFragment report = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("ReadMonthCardDialogFragment");
        assertNotNull(report);
        assertEquals(userId, ((app.comment.details.UserReportDialogFragment) report).getTargetId());
        View sheet = report.requireView();

        // a photo from the picker (TakePhoto): storage allowed, the picker returns a picture file
        shadowOf(profile.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        androidx.recyclerview.widget.RecyclerView images = sheet.findViewById(R.id.rv_image);
        // The first cell of the image list holds the add button.
        images.getChildAt(0).findViewById(R.id.iv_add).performClick();
        AppDriver.settle(500);
        // The picker launch is captured here; receiveResult below needs its intent to route the
        // result back.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        assertNotNull("the picker did not open", picker);
        java.io.File photo = new java.io.File(profile.getCacheDir(), "proof.jpg");
        // The file starts with the JPEG start-of-image marker, so it looks like a picture.
        java.nio.file.Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        AppDriver.settle(500);

        submitReport(sheet, "Impersonates the author.");
        AppDriver.settle(4000);
        assertEquals(talk().reports().toString(), 1, talk().reports().size());
        String sent = talk().reports().get(0);
        // A profile report is expected to start with "2:", hold the note as a field and hold an
        // uploaded file's path, which shows the photo was uploaded first.
        assertTrue(sent, sent.startsWith("2:") && sent.contains(":Impersonates the author.:") && sent.contains("/statics/upload/"));
        profile.finish();
    }

    /** On a report sheet: chooses the first reason, writes the note and taps Report. */
    private static void submitReport(View sheet, String note) {
        androidx.recyclerview.widget.RecyclerView reasons = sheet.findViewById(R.id.rv_type);
        // Clicking the first row selects one reason; the empty-reason case is checked elsewhere.
        reasons.getChildAt(0).findViewById(R.id.ll_select_item).performClick();
        ((EditText) sheet.findViewById(R.id.et_text)).setText(note);
        sheet.findViewById(R.id.tv_report).performClick();
    }

    /** The commenter's profile on screen after the system recreated it. */
    private static FragmentActivity resumedProfile() {
        return resumed(com.cylerix.android.novel.setting.view.OtherUserCenterActivity.class);
    }

    /** The screen of the given class on screen after the system recreated it. */
    private static <T extends Activity> T resumed(Class<T> type) {
        // The lambda cannot assign a local, so matches are gathered in a list; the registry is
        // read on the main thread via runOnMainSync.
        List<T> found = new java.util.ArrayList<>();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            for (Activity a : androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                    .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)) {
                if (type.isInstance(a)) {
                    found.add(type.cast(a));
                }
            }
        });
        assertFalse(type.getSimpleName() + " is on screen", found.isEmpty());
        // The last matching resumed activity is taken, the one the recreation produced.
        return found.get(found.size() - 1);
    }

    /** Me tab -> its Inbox entry. */
    private InboxActivity openInbox() {
        AppDriver.openTab(main, ME);
        // Follows the Me tab's list entry labelled with the inbox string and returns the screen it
        // opens.
        Activity inbox = AppDriver.follow(main, AppDriver.listEntry(AppDriver.tabView(main, ME), main.getString(R.string.inbox_txt_inbox)));
        assertTrue(inbox.getClass().getName(), inbox instanceof InboxActivity);
        return (InboxActivity) inbox;
    }

    /** Discover -> The Quiet Station's details -> its comments. */
    private CommentNewActivity openComments() {
        AppDriver.openTab(main, 1);
        // The Discover card under "Popular" titled The Quiet Station opens its details screen.
        Activity details = AppDriver.clickAndFollow(main, AppDriver.card(AppDriver.tabView(main, 1), "Popular", "The Quiet Station"), "The Quiet Station");
        assertTrue(details.getClass().getName(), details instanceof NovelDetailsActivity);
        View more = details.findViewById(R.id.ln_comment_more);
        assertNotNull(more);
        // The more-comments link must be visible; on failure the message holds the screen dump.
        assertEquals(AppDriver.dump(details.getWindow().getDecorView()), View.VISIBLE, more.getVisibility());
        return AppDriver.open(details, more, CommentNewActivity.class);
    }

    /** The shown text of a comment in the list, scrolling the list until it shows. */
    private static View findComment(CommentNewActivity comments, String text) {
        androidx.recyclerview.widget.RecyclerView list = comments.findViewById(R.id.rv_comment);
        View found = AppDriver.find(list, text);
        // Scrolls position by position, waiting 200 ms each time, until the text is bound or the
        // adapter's items run out, and then fails with a screen dump.
        for (int i = 0; found == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.settle(200);
            found = AppDriver.find(list, text);
        }
        assertNotNull(AppDriver.dump(comments.getWindow().getDecorView()), found);
        return found;
    }

    private static Dialog openInput(Activity screen) {
        // rl_comment opens the comment input, which Robolectric reports as the latest dialog.
        screen.findViewById(R.id.rl_comment).performClick();
        AppDriver.settle(500);
        Dialog input = ShadowDialog.getLatestDialog();
        assertNotNull(input);
        assertTrue(input.isShowing());
        return input;
    }

    /** Email login from the Me tab, as AccountTest does it; leaves main on the Me tab. */
    private void logIn() {
        main = AppDriver.launch();
        AppDriver.openTab(main, ME);
        // The Me tab's head area opens the login screen.
        LoginActivity login = AppDriver.open(main, AppDriver.tabView(main, ME).findViewById(R.id.llHeadLayout), LoginActivity.class);
        AppDriver.submitEmailLogin(login, "reader@example.com", "reader123");
        AppDriver.settle(2000);
        // The login screen finishes itself after a successful login, and the user must no longer
        // be a tourist.
        assertTrue("logged in", login.isFinishing());
        assertFalse(g.e.a.d.prompt.UserStatusHelper.INSTANCE.isTourist());
    }
}
