/*
 * Robolectric tests that drive the account features through the app's own screens, with
 * ApiServer's Store answering requests and being checked afterwards. Each test first calls
 * launch(), which starts the app from its launcher through AppDriver, and then taps views, waits
 * for replies and compares view dumps and Store fields. The account module in AppUtils outlives a
 * single test, so both visitor() and close() clear its user info and token. close() also ends
 * every screen that was opened, resets the Store's release and rating state, and clears the Google
 * and Facebook test accounts. The static helpers below send gifts, collect rating prompts, run the
 * Google sign-in round trip and submit the email login form.
 */
package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.account.view.EmailEditActivity;
import com.cylerix.android.novel.account.view.ExpHistoryActivity;
import com.cylerix.android.novel.account.view.LevelActivityNew;
import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.account.view.NicknameEditActivity;
import com.cylerix.android.novel.account.view.PersonInfoActivity;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.setting.view.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.user.account.UserAccountManager;
import app.util2.AppUtils;
import g.e.a.d.prompt.UserStatusHelper;
import standin.api.ApiServer;
import standin.api.Store;

@RunWith(AppTestRunner.class)
public class AccountTest {

    /**
     * Index of the Me tab, passed to openTab and tabView, which looks for the ViewPager2 fragment
     * tagged "f4".
     */
    private static final int ME = 4;

    /**
     * Set by each test through launch() and ended by close(); it stays null if a test fails before
     * launching, and close then ends only the screens started through AppDriver.open or start.
     */
    private MainActivity main;

    /** Each test starts as a visitor. */
    @org.junit.Before
    public void visitor() {
        // An empty token makes AppDriver.hasSession false, so launch() waits out the 10 s
        // token-check gap and then for the visitor session that the start signs in.
        UserAccountManager account = AppUtils.getInstance().getAccount();
        account.saveUserInfo(null);
        UserAccountManager.saveToken(account, "");
    }

    /** Ends the launched MainActivity, as leaving the app would, so the next launch starts clean. */
    @After
    public void close() {
        // AppDriver.close ends the screens started by open or start, newest first, and then
        // pauses, stops and destroys main.
        AppDriver.close(main);
        store().resetReleaseAndRating();
        GoogleSignIn.setTestAccount(null);
        com.facebook.AccessToken.setCurrentAccessToken(null);
        // the account module outlives a test: end the session so the next test starts as a visitor
        UserAccountManager account = AppUtils.getInstance().getAccount();
        account.saveUserInfo(null);
        UserAccountManager.saveToken(account, "");
    }

    @Test
    public void meTabShowsTheVisitorStateFromTheServer() {
        main = launch();
        AppDriver.openTab(main, ME);
        AppDriver.settle(2000);
        String screen = AppDriver.dump(AppDriver.tabView(main, ME));
        // The dump is the assertion message, so a failure prints the visible tree; entries read as
        // the id's entry name followed by the quoted text.
        assertTrue(screen, screen.contains("tvName \"Guest\""));
        assertTrue(screen, screen.contains("tvCoinsNum \"0\""));
        // the level table and the visitor's experience came from the server
        assertEquals(4, AppUtils.getInstance().getAccount().levelConfigs.size());
        assertEquals(0, AppUtils.getInstance().getAccount().getUserExp().level);

        // the social links from the server: the follow-us entry lists them, a tap opens the page
        View follow = AppDriver.listEntry(AppDriver.tabView(main, ME), main.getString(R.string.word_follow_us));
        // listEntry returns the label TextView, so the code climbs to the nearest ancestor with a
        // click listener before tapping.
        while (!follow.hasOnClickListeners() && follow.getParent() instanceof View) {
            follow = (View) follow.getParent();
        }
        follow.performClick();
        AppDriver.settle(500);
        // The follow-us tap shows a dialog, and the latest dialog is taken as the links dialog.
        View links = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppDriver.dump(links), AppDriver.find(links, "Facebook"));
        links.findViewById(R.id.tv_ins_go).performClick();
        // The link tap starts an activity on main, and its data string must carry the page
        // address.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertNotNull("the page was not opened", page);
        assertTrue(page.getDataString(), page.getDataString().contains("facebook.com/novelreader"));
    }

    @Test
    public void emailLoginFromTheMeTabShowsTheAccountsNameAndCoins() {
        main = launch();
        AppDriver.openTab(main, ME);
        LoginActivity login = AppDriver.open(main, AppDriver.tabView(main, ME).findViewById(R.id.llHeadLayout), LoginActivity.class);

        // The refused login leaves the screen open, so logIn's wait runs its full 5 s and returns
        // without failing.
        logIn(login, "reader@example.com", "wrong-password");
        assertFalse("a wrong password is refused", login.isFinishing());
        assertTrue("still a visitor after a refused login", UserStatusHelper.INSTANCE.isTourist());

        logIn(login, "reader@example.com", "reader123");
        assertTrue("the login screen closes after login", login.isFinishing());
        // The Me tab refreshes after login; the loop polls until the Store's nickname appears, for
        // at most 5 s.
        AppDriver.await(() -> AppDriver.find(AppDriver.tabView(main, ME), store().accountField("nickname")) != null, 5000);
        String screen = AppDriver.dump(AppDriver.tabView(main, ME));
        assertTrue(screen, screen.contains("tvName \"" + store().accountField("nickname") + "\""));
        assertTrue(screen, screen.contains("tvCoinsNum \"" + store().accountCoins() + "\""));
        assertTrue(screen, screen.contains("tvBonusNum \"" + store().accountBonus() + "\""));
    }

    @Test
    public void settingsOpenFromTheMeTab() {
        main = launch();
        AppDriver.openTab(main, ME);
        View root = AppDriver.tabView(main, ME);
        // scroll the Me list down to its last entry, Settings
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(R.id.recyclerView);
        // Jumps straight to the last adapter position; the settle that follows lets the list bind
        // that row before find runs.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle(500);
        View item = AppDriver.find(root, main.getString(R.string.me_txt_setting));
        assertNotNull(AppDriver.dump(root), item);
        SettingActivity settings = AppDriver.open(main, item, SettingActivity.class);
        assertFalse(settings.isFinishing());
    }

    @Test
    public void googleAndFacebookSignInLogInOnlyWithALinkedAccount() {
        main = launch();
        AppDriver.openTab(main, ME);
        LoginActivity login = AppDriver.open(main, AppDriver.tabView(main, ME).findViewById(R.id.llHeadLayout), LoginActivity.class);

        // No Google test account is set at this point, so the sign-in answers as cancelled.
        googleSignIn(login);
        assertTrue("a cancelled Google sign-in leaves a visitor", UserStatusHelper.INSTANCE.isTourist());
        assertFalse(login.isFinishing());

        // An account that the Store links to no app account, so the login is refused and the app
        // stays a visitor.
        GoogleSignIn.setTestAccount(new GoogleSignInAccount("g-unknown", "id-token", "x@example.com", "X", null));
        googleSignIn(login);
        assertTrue("a Google account linked to no account is refused", UserStatusHelper.INSTANCE.isTourist());

        com.facebook.AccessToken.setCurrentAccessToken(new com.facebook.AccessToken("fb-token", "app", "fb-7001"));
        // Resets the login screen's last-click time before the tap, as googleSignIn and
        // submitEmailLogin also do.
        login.setLastClickTime(0);
        login.findViewById(R.id.tvFacebook).performClick();
        AppDriver.await(() -> !UserStatusHelper.INSTANCE.isTourist(), 12000);
        assertFalse("the linked Facebook account logs in", UserStatusHelper.INSTANCE.isTourist());
        // The assertion expects the id of the account linked to Facebook user "fb-7001", which is
        // 7001.
        assertEquals(7001, UserStatusHelper.INSTANCE.getUserId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void expiredTokenLogsOutAndSendsTheUserToLogin() {
        main = launch();
        // Logs in through the account module without screens and waits until the app is no longer
        // a visitor.
        AppDriver.logIn();
        String token = AppUtils.getInstance().getAccount().token;
        assertTrue(store().hasToken(token));
        // the server ends the session; the Me tab's next request is refused as expired
        store().expire(token);
        AppDriver.openTab(main, 4);
        // Both conditions must hold together: the Store no longer knows the token and the app is a
        // visitor, within 12 s of real time.
        AppDriver.await(() -> !store().hasToken(token) && UserStatusHelper.INSTANCE.isTourist(), 12000);
        assertFalse("the server ended the session", store().hasToken(token));
        assertTrue("the app is a visitor again", UserStatusHelper.INSTANCE.isTourist());
        // The expiry hands a "token_expired" command to an activity that is started from the
        // application; feeding that intent to main must then start LoginActivity.
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("token_expired", next.getStringExtra("command"));
        main.handleLaunchIntent(next);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertNotNull("the login screen opens", login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void profileNicknameAndVerifiedEmailReachTheServer() {
        main = launch();
        AppDriver.logIn();
        AppDriver.openTab(main, ME);
        AppDriver.settle(1000);
        // When logged in, the same head layout that opened LoginActivity for a visitor opens the
        // person center.
        PersonCenterActivity center = AppDriver.open(main, AppDriver.tabView(main, ME).findViewById(R.id.llHeadLayout), PersonCenterActivity.class);
        PersonInfoActivity info = AppDriver.open(center, center.findViewById(R.id.iv_head), PersonInfoActivity.class);

        NicknameEditActivity nick = AppDriver.open(info, info.findViewById(R.id.llNickname), NicknameEditActivity.class);
        ((EditText) nick.findViewById(R.id.et)).setText("Nova Reader");
        nick.findViewById(R.id.tv_right_one).performClick();
        // Waits until the Store holds the new nickname and the edit screen has closed.
        AppDriver.await(() -> "Nova Reader".equals(store().accountField("nickname")) && nick.isFinishing(), 15000);
        assertEquals("Nova Reader", store().accountField("nickname"));
        assertEquals("Nova Reader", UserStatusHelper.INSTANCE.getNickname());
        assertTrue(nick.isFinishing());

        EmailEditActivity email = AppDriver.open(info, info.findViewById(R.id.llEmail), EmailEditActivity.class);
        ((EditText) email.findViewById(R.id.etEmail)).setText("nova@example.com");
        email.findViewById(R.id.tvSendCode).performClick();
        AppDriver.await(() -> store().sentCode("nova@example.com") != null, 12000);
        String code = store().sentCode("nova@example.com");
        assertNotNull("the server sent a code", code);
        ((EditText) email.findViewById(R.id.etCode)).setText(code.equals("000000") ? "111111" : "000000");
        email.findViewById(R.id.tv_right_one).performClick();
        String refused = email.getString(R.string.edit_toast_email_code_error);
        // await returns the final state of its condition, so the assertion fails if the error
        // toast has not appeared within 8 s.
        assertTrue("a wrong code is refused", AppDriver.await(() -> refused.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 8000));
        // After the refusal the Store still holds the login address.
        assertEquals("a wrong code is refused", "reader@example.com", store().accountField("email"));
        assertFalse(email.isFinishing());
        ((EditText) email.findViewById(R.id.etCode)).setText(code);
        email.findViewById(R.id.tv_right_one).performClick();
        AppDriver.await(() -> email.isFinishing(), 12000);
        assertEquals("nova@example.com", store().accountField("email"));
        assertTrue(email.isFinishing());

        // avatar: picked from the gallery, uploaded, and the uploaded address saved to the profile
        info.findViewById(R.id.llAvartar).performClick();
        AppDriver.settle(500);
        // The avatar row shows a bottom sheet, which is looked up by its fragment tag.
        DialogFragment sheet = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("CameraDialog");
        assertNotNull(sheet);
        View choose = AppDriver.find(sheet.getDialog().getWindow().getDecorView(), info.getString(R.string.edit_txt_avatar_choose));
        assertNotNull(AppDriver.dump(sheet.getDialog().getWindow().getDecorView()), choose);
        // The "choose" label is a TextView, so the code climbs to its clickable parent.
        while (!choose.hasOnClickListeners() && choose.getParent() instanceof View) {
            choose = (View) choose.getParent();
        }
        choose.performClick();
        AppDriver.settle(500);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertNotNull("the gallery was not opened", pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Writes a small file into the cache directory to stand as the picked picture.
        java.io.File picture = new java.io.File(info.getCacheDir(), "picked.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Answers the gallery request with RESULT_OK and the file's Uri, which starts the upload.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        AppDriver.await(() -> store().accountField("avatar") != null, 10000);
        // open already asserts that the header tap starts MenberHeaderActivity and then starts it.
        assertTrue(AppDriver.open(info, info.findViewById(R.id.llHeader), com.cylerix.android.novel.setting.view.MenberHeaderActivity.class) != null);
        String avatar = store().accountField("avatar");
        assertNotNull("the avatar was not saved", avatar);
        // The saved address must point into the server's upload path and end in .jpg.
        assertTrue(avatar, avatar.contains("/statics/upload/") && avatar.endsWith(".jpg"));
    }

    @Test
    public void levelPageShowsTheLevelAndExpHistoryFromTheServer() {
        main = launch();
        AppDriver.logIn();
        AppDriver.openTab(main, ME);
        AppDriver.settle(1000);
        View root = AppDriver.tabView(main, ME);
        LevelActivityNew level = AppDriver.open(main, AppDriver.listEntry(root, main.getString(R.string.me_lv)), LevelActivityNew.class);
        // Polls the level screen's dump until the experience count appears, for at most 10 s.
        AppDriver.await(() -> AppDriver.dump(level.getWindow().getDecorView()).contains(" 120/"), 10000);
        String screen = AppDriver.dump(level.getWindow().getDecorView());
        // the experience the server counted, against the levels' thresholds
        assertTrue(screen, screen.contains(" 120/"));
        // nothing in the code starts the experience history: opened by its own intent
        ExpHistoryActivity history = AppDriver.start(ExpHistoryActivity.class, new Intent(level, ExpHistoryActivity.class));
        // Waits until the history list shows the Store's entries.
        AppDriver.await(() -> AppDriver.find(history.getWindow().getDecorView(), "The Quiet Station") != null, 12000);
        screen = AppDriver.dump(history.getWindow().getDecorView());
        assertTrue(screen, screen.contains("The Lighthouse Letters"));
        assertTrue(screen, screen.contains("The Quiet Station"));
    }

    @Test
    public void otherUserPageShowsTheAuthorAndTheirBooks() {
        main = launch();
        // launch starts the page from main, and the intent is captured and started through
        // AppDriver.start so that close ends it.
        OtherUserCenterActivity.launch(main, 501);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        OtherUserCenterActivity page = AppDriver.start(OtherUserCenterActivity.class, next);
        AppDriver.await(() -> AppDriver.find(page.getWindow().getDecorView(), "Mara Quill") != null
                && AppDriver.find(page.getWindow().getDecorView(), "The Lighthouse Letters") != null, 12000);
        String screen = AppDriver.dump(page.getWindow().getDecorView());
        assertTrue(screen, screen.contains("tv_name \"Mara Quill\""));
        // the author's books: both counted, the first shown
        assertTrue(screen, screen.contains("(2)"));
        assertTrue(screen, screen.contains("The Lighthouse Letters"));
        // all their books in a list
        com.cylerix.android.novel.setting.view.PersonBookListActivity books = AppDriver.open(page, page.findViewById(R.id.ll_title),
                com.cylerix.android.novel.setting.view.PersonBookListActivity.class);
        screen = AppDriver.dump(books.getWindow().getDecorView());
        assertTrue(screen, screen.contains("The Lighthouse Letters") && screen.contains("Summer of Kites"));
    }

    @Test
    public void afterFortyCoinsOfGiftsTheAppAsksOnceForAStoreRating() {
        // the server's config puts this app in a rating group (score_guide)
        store().rateGroup("1");
        // a new start asks for the config again (the app holds it in a static that outlives a test)
        AppUtils.getInstance().getConfigManager().setConfigInfo(null);
        // restore is run at the end of the test to put the Store's purchases back.
        Runnable restore = store().keepPurchases();
        main = launch();
        AppDriver.logIn();
        // Tab 1 holds the "Popular" card; card() widens from the card title to the smallest view
        // that also shows the book.
        AppDriver.openTab(main, 1);
        Activity details = AppDriver.clickAndFollow(main,
                AppDriver.card(AppDriver.tabView(main, 1), "Popular", "The Quiet Station"), "The Quiet Station");
        long coins = store().accountCoins();

        // Each rose costs 10 coins: one rose takes the balance down by 10, and three more bring
        // the total spent to 40, the point where the prompt must appear.
        sendRoses(details, 1);
        assertEquals(coins - 10, store().accountCoins());
        assertEquals("10 coins spent: no prompt", 0, ratingPrompts().size());
        sendRoses(details, 3);
        assertEquals(coins - 40, store().accountCoins());
        assertTrue("40 coins spent: the rating prompt", AppDriver.await(() -> ratingPrompts().size() == 1, 10000));

        android.app.Dialog prompt = ratingPrompts().get(0);
        // Discards activities started earlier, so the next started intent is the one the prompt's
        // button sends.
        while (shadowOf(details).getNextStartedActivity() != null) {
            continue;
        }
        prompt.findViewById(R.id.bt_comment).performClick();
        Intent market = shadowOf(details).getNextStartedActivity();
        assertNotNull("the store was not opened", market);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + details.getPackageName(), market.getDataString());
        assertFalse(prompt.isShowing());

        // A fifth rose, 50 coins in all, must not show a second prompt.
        sendRoses(details, 1);
        AppDriver.settle(1500);
        assertEquals("the prompt shows once", 1, ratingPrompts().size());
        restore.run();
        // Clears the cached config again, so later tests fetch a config without the rating group.
        AppUtils.getInstance().getConfigManager().setConfigInfo(null);
    }

    /** Sends count roses (10 coins each) from the book's gift dialog. */
    private static void sendRoses(Activity details, int count) {
        // Opens the gift dialog, checks that it lists "Rose", and raises the count from 1 with
        // count - 1 taps (3 roses means 2 taps) before confirming.
        details.findViewById(R.id.iv_detail_gift).performClick();
        AppDriver.settle(1500);
        android.app.Dialog gifts = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(AppDriver.dump(gifts.getWindow().getDecorView()), AppDriver.find(gifts.getWindow().getDecorView(), "Rose"));
        for (int i = 1; i < count; i++) {
            gifts.findViewById(R.id.iv_num_increase).performClick();
        }
        gifts.findViewById(R.id.bt_comfirm).performClick();
        AppDriver.settle(2000);
    }

    /** The rating prompts (CommentAlertDialog) shown so far. */
    private static java.util.List<android.app.Dialog> ratingPrompts() {
        java.util.List<android.app.Dialog> out = new java.util.ArrayList<>();
        // ShadowDialog keeps every dialog shown during the test, including dismissed ones, which
        // is why a dismissed prompt still counts toward the total.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (AppDriver.find(d.getWindow().getDecorView(), app.account.me.CommentAlertDialog.class) != null) {
                out.add(d);
            }
        }
        return out;
    }

    private static Store store() {
        // Store of the ApiServer instance, read and changed by the tests.
        return ApiServer.get().store;
    }

    /** Taps Google on the login screen and hands back what the sign-in stand-in answers. */
    private static void googleSignIn(LoginActivity login) {
        // The tap starts Google sign-in for a result; the result is answered with RESULT_OK and an
        // empty intent, and the app then reads GoogleSignIn's test account, so a null account
        // counts as cancelled.
        login.findViewById(R.id.tvGoogle).performClick();
        AppDriver.settle(300);
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertNotNull("Google sign-in was not started", request);
        login.setLastClickTime(0);
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        // Gives the server's reply to the sign-in time to arrive.
        AppDriver.settle(3000);
    }

    private static void logIn(LoginActivity login, String email, String password) {
        // Waits at most 5 s for the login screen to close; a refused login simply uses up the
        // wait.
        AppDriver.submitEmailLogin(login, email, password);
        AppDriver.await(() -> login.isFinishing(), 5000);
    }

    /**
     * Launches the app and closes the start's sign-in reward popup, as a person would: while it is
     * open, its user-info observer asks the server again on every change (app.briraren.signin).
     */
    static MainActivity launch() {
        // The popup fragment is null when no reward popup was shown, and the instanceof check then
        // skips the dismissal.
        MainActivity main = AppDriver.launch();
        androidx.fragment.app.Fragment popup = main.getSupportFragmentManager().findFragmentByTag("signReward");
        if (popup instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) popup).dismissAllowingStateLoss();
            AppDriver.settle(300);
        }
        return main;
    }
}
