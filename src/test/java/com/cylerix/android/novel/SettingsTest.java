/*
 * Robolectric tests of the Settings screen, the feedback and FAQ pages, gift-code exchange and
 * update offers, which check both the screens and what the test API server's store recorded. Each
 * test launches MainActivity, logging in first where the server needs an account, opens screens
 * through the Me tab's rows or directly, and waits with AppDriver.await polling until a condition
 * holds or a timeout passes. close() undoes the state that outlives a test: it ends the activity,
 * resets the store's release and rating data, clears the static Settings red-dot flag, and signs
 * out by clearing the saved user info and token. Release offers are found by scanning
 * Robolectric's shown dialogs for an UpgradeDialog view.
 */
package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.giftexchange.view.GiftExchangeActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.setting.view.AboutWeActivity;
import com.cylerix.android.novel.setting.view.FAQDetailsActivity;
import com.cylerix.android.novel.setting.view.FeedbackActivity;
import com.cylerix.android.novel.setting.view.FeedbackDetailsActivity;
import com.cylerix.android.novel.setting.view.FeedbackFAQActivity;
import com.cylerix.android.novel.setting.view.FeedbackListActivity;
import com.cylerix.android.novel.setting.view.LanguageSettingActivity;
import com.cylerix.android.novel.setting.view.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.read.tts.ChapterFileCache;
import app.settings.ShowMode;
import app.settings.UserSettings;
import app.user.account.UserAccountManager;
import app.util3.dialog.CenterDialogView;
import app.util2.AppUtils;
import g.e.a.d.prompt.UserStatusHelper;
import standin.api.ApiServer;
import standin.api.Store;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * The Me tab's index, passed to openTab and tabView.
     */
    private static final int ME = 4;

    private MainActivity main;

    @After
    public void close() {
        AppDriver.close(main);
        // The published release and rating are reset so that a later test's start-up update check
        // sees none.
        store().resetReleaseAndRating();
        // A static field keeps its value across tests in the same process, so it is cleared here.
        SettingActivity.showRedDot = false;
        UserAccountManager account = AppUtils.getInstance().getAccount();
        // Clearing the user info and saving an empty token leaves the next test signed out.
        account.saveUserInfo(null);
        UserAccountManager.saveToken(account, "");
    }

    @Test
    public void pushSwitchesAreSavedToTheServerAndShownAgain() {
        main = AccountTest.launch();
        AppDriver.logIn();
        Intent intent = new Intent(main, SettingActivity.class);
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        AppDriver.settle(500);
        CompoundButton comment = settings.get().findViewById(R.id.st_comment);
        // The switches start checked, and the test turns off only comment.
        assertTrue("switches start on", comment.isChecked());
        comment.performClick();
        assertFalse(comment.isChecked());
        // leaving the screen saves the switches
        settings.pause().stop().destroy();
        // Waits up to 12 s for both the server's record and the locally kept user setting to show
        // comment at 0.
        AppDriver.await(() -> store().pushSwitch("comment_switch_flag") != null
                && AppUtils.getInstance().getAccount().getUserInfo().user_setting.comment_switch_flag == 0, 12000);
        assertEquals(Integer.valueOf(0), store().pushSwitch("comment_switch_flag"));
        // The switch left alone is still sent as on.
        assertEquals(Integer.valueOf(1), store().pushSwitch("reward_switch_flag"));

        // A fresh instance reads the saved state, so the switch shows off again.
        SettingActivity again = AppDriver.start(SettingActivity.class, intent);
        assertFalse(((CompoundButton) again.findViewById(R.id.st_comment)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.st_reward)).isChecked());
        // the account row leads to the login screen, to sign in with another account
        assertEquals(LoginActivity.class.getName(), AppDriver.clicked(again, again.findViewById(R.id.bt_account)).getComponent().getClassName());
    }

    @Test
    public void clearCacheAboutLanguageAndNightModeWorkFromSettings() {
        // no MainActivity here: switching night mode recreates the open activities
        SettingActivity settings = AppDriver.start(SettingActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SettingActivity.class));
        AppDriver.settle(1000);

        // a cached chapter of the current user is removed by clearing the cache
        java.io.File dir = new java.io.File(ChapterFileCache.getInstance().getCacheDir() + UserStatusHelper.INSTANCE.getUserId());
        dir.mkdirs();
        java.io.File chapter = new java.io.File(dir, "1001_1.txt");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(chapter)) {
            out.write("chapter text".getBytes());
        } catch (java.io.IOException e) {
            // A failed write fails the test here, before the clear-cache step.
            throw new AssertionError(e);
        }
        settings.findViewById(R.id.ln_cache).performClick();
        AppDriver.settle(300);
        // The confirm dialog is the latest dialog shown, and its CenterDialogView holds the
        // confirm button.
        CenterDialogView confirm = AppDriver.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), CenterDialogView.class);
        assertNotNull(confirm);
        confirm.confirmButton.performClick();
        AppDriver.settle(300);
        assertFalse("the cached chapter is gone", chapter.exists());
        // After clearing, the size label reads 0.
        assertEquals("0", ((android.widget.TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());

        // Only checks that each row starts its screen.
        AppDriver.open(settings, settings.findViewById(R.id.tv_about), AboutWeActivity.class);
        AppDriver.open(settings, settings.findViewById(R.id.ll_language), LanguageSettingActivity.class);

        CompoundButton night = settings.findViewById(R.id.st_night);
        assertFalse(night.isChecked());
        // Each toggle changes the saved show mode at once; the second toggle sets it back to
        // normal so later tests don't run in night mode.
        night.performClick();
        assertEquals(ShowMode.NIGHT, UserSettings.getInstance().getShowMode(settings));
        night.performClick();
        assertEquals(ShowMode.NORMAL, UserSettings.getInstance().getShowMode(settings));
    }

    @Test
    public void feedbackIsSentThenListedWithItsDetails() {
        main = AccountTest.launch();
        FeedbackFAQActivity faq = openFeedbackFaq();
        FeedbackActivity form = AppDriver.open(faq, faq.findViewById(R.id.ll_feedback), FeedbackActivity.class);
        EditText text = form.findViewById(R.id.etContent);
        text.setText("too short");
        form.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle(1000);
        // The form stays open, so the short text was refused.
        assertFalse("a text under 10 characters is not sent", form.isFinishing());

        // Clears the last click time recorded by the first submit before submitting again.
        form.setLastClickTime(0);
        text.setText("The night mode turns the chapter list grey.");
        form.findViewById(R.id.tv_submit).performClick();
        // The form finishes once the send succeeds, and the server's feedback texts must then
        // include the text.
        AppDriver.await(() -> form.isFinishing(), 12000);
        assertTrue(store().feedbackTexts().contains("The night mode turns the chapter list grey."));
        assertTrue(form.isFinishing());

        FeedbackListActivity list = AppDriver.open(faq, faq.findViewById(R.id.ll_feedback_record), FeedbackListActivity.class);
        // The list loads from the server, so the test waits for the row before opening it.
        AppDriver.await(() -> AppDriver.find(list.getWindow().getDecorView(), "The night mode turns the chapter list grey.") != null, 12000);
        View row = AppDriver.find(list.getWindow().getDecorView(), "The night mode turns the chapter list grey.");
        assertNotNull(AppDriver.dump(list.getWindow().getDecorView()), row);
        FeedbackDetailsActivity details = AppDriver.open(list, row, FeedbackDetailsActivity.class);
        // The details screen loads its text too, so the test waits before dumping it.
        AppDriver.await(() -> AppDriver.find(details.getWindow().getDecorView(), "The night mode turns the chapter list grey.") != null, 12000);
        String screen = AppDriver.dump(details.getWindow().getDecorView());
        assertTrue(screen, screen.contains("The night mode turns the chapter list grey."));
    }

    @Test
    public void faqAnswerShowsAndTakesAHelpfulVote() {
        main = AccountTest.launch();
        FeedbackFAQActivity faq = openFeedbackFaq();
        // Waits for the question list before clicking a question.
        AppDriver.await(() -> AppDriver.find(faq.getWindow().getDecorView(), "How do I change my email?") != null, 12000);
        View question = AppDriver.find(faq.getWindow().getDecorView(), "How do I change my email?");
        assertNotNull(AppDriver.dump(faq.getWindow().getDecorView()), question);
        FAQDetailsActivity details = AppDriver.open(faq, question, FAQDetailsActivity.class);
        AppDriver.await(() -> AppDriver.dump(details.getWindow().getDecorView()).contains("enter the code"), 12000);
        String screen = AppDriver.dump(details.getWindow().getDecorView());
        assertTrue(screen, screen.contains("enter the code we send to the new address"));
        details.findViewById(R.id.ll_helpful).performClick();
        // Waits until the store has recorded a vote for that FAQ entry, then expects the value 1.
        AppDriver.await(() -> store().faqVote(311) != null, 12000);
        assertEquals(Integer.valueOf(1), store().faqVote(311));
    }

    @Test
    public void giftCodeCreditsItsRewardOnceAndUnknownCodesAreRefused() {
        main = AccountTest.launch();
        AppDriver.logIn();
        AppDriver.openTab(main, ME);
        View root = AppDriver.tabView(main, ME);
        GiftExchangeActivity gift = AppDriver.open(main, AppDriver.listEntry(root, main.getString(R.string.gift_txt_gift)), GiftExchangeActivity.class);
        // The coin balance before any exchange is the baseline for the later comparisons.
        long coins = store().accountCoins();

        // An unknown code shows the not-found message and leaves the balance unchanged.
        exchange(gift, "NO-SUCH-CODE");
        assertEquals(gift.getString(R.string.gift_toast_no), ((android.widget.TextView) gift.findViewById(R.id.failedDesc)).getText().toString());
        assertEquals(View.VISIBLE, gift.findViewById(R.id.failedStatusLayout).getVisibility());
        assertEquals(coins, store().accountCoins());

        // Entered in lower case, the code succeeds and the balance rises by 50.
        exchange(gift, "welcome50");
        assertEquals(View.VISIBLE, gift.findViewById(R.id.successStatusLayout).getVisibility());
        assertEquals(gift.getString(R.string.gift_txt_coinsnumber, "50"),
                ((android.widget.TextView) gift.findViewById(R.id.couponNum)).getText().toString());
        assertEquals(coins + 50, store().accountCoins());

        gift.findViewById(R.id.btnExchange).performClick(); // back to the form
        // The same code in upper case counts as already used, so the balance stays at the baseline
        // plus 50.
        exchange(gift, "WELCOME50");
        assertEquals(gift.getString(R.string.gift_toast_be_used), ((android.widget.TextView) gift.findViewById(R.id.failedDesc)).getText().toString());
        assertEquals("a code credits once", coins + 50, store().accountCoins());
    }

    @Test
    public void aNewerReleaseIsOfferedAtStartAndItsButtonOpensTheStorePage() {
        // Published before launch so that the start-up check sees it; the third argument is
        // force_update, and 0 makes the offer optional, as the visible cancel button shows.
        store().publishRelease(101, "Night mode for the reader.", 0, 0);
        main = AccountTest.launch();
        assertTrue("the start's update check offers the newer release", AppDriver.await(() -> !upgradeDialogs().isEmpty(), 10000));
        android.app.Dialog offer = upgradeDialogs().get(0);
        View view = offer.getWindow().getDecorView();
        assertNotNull(AppDriver.dump(view), AppDriver.find(view, "Night mode for the reader."));
        assertEquals("an optional update can be put off", View.VISIBLE, view.findViewById(R.id.bt_cancle).getVisibility());
        // clicked returns the intent that the upgrade button starts, which opens a store page in a
        // browser-style view.
        Intent page = AppDriver.clicked(main, view.findViewById(R.id.bt_upgrade));
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cylerix.android.novel", page.getDataString());
    }

    @Test
    public void checkForUpdateInSettingsSaysLatestThenOffersAForcedRelease() {
        main = AccountTest.launch();
        AppDriver.settle(1500);
        // With no release published, neither the start-up check nor anything else shows an offer.
        assertTrue("the release the app runs is not offered", upgradeDialogs().isEmpty());
        AppDriver.openTab(main, ME);
        SettingActivity settings = AppDriver.open(main,
                AppDriver.listEntry(AppDriver.tabView(main, ME), main.getString(R.string.me_txt_setting)), SettingActivity.class);
        settings.findViewById(R.id.ln_update).performClick();
        String latest = String.format(settings.getString(R.string.update_title_nowork), "V1.0.0");
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                AppDriver.await(() -> latest.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(upgradeDialogs().isEmpty());

        // force_update 4: the update can't be put off
        store().publishRelease(102, "Required security fix.", 4, 0);
        // A second check now finds the forced release and shows an offer.
        settings.findViewById(R.id.ln_update).performClick();
        assertTrue(AppDriver.await(() -> !upgradeDialogs().isEmpty(), 8000));
        View view = upgradeDialogs().get(0).getWindow().getDecorView();
        assertNotNull(AppDriver.dump(view), AppDriver.find(view, "Required security fix."));
        // A forced update hides the cancel button.
        assertEquals(View.GONE, view.findViewById(R.id.bt_cancle).getVisibility());
    }

    @Test
    public void aReleaseMarkedForceUpdateOneShowsARedDotOnSettingsInsteadOfAPopup() {
        // force_update 1 shows no popup and marks the Settings rows with a red dot instead.
        store().publishRelease(101, "Night mode for the reader.", 1, 0);
        main = AccountTest.launch();
        AppDriver.settle(1500);
        assertTrue(upgradeDialogs().isEmpty());
        AppDriver.openTab(main, ME);
        View row = AppDriver.listEntry(AppDriver.tabView(main, ME), main.getString(R.string.me_txt_setting));
        // listEntry gives the label; parents are climbed until the row that holds the red-dot
        // view.
        while (row.findViewById(R.id.iv_item_red) == null) {
            row = (View) row.getParent();
        }
        assertEquals("the Me tab's Settings row", View.VISIBLE, row.findViewById(R.id.iv_item_red).getVisibility());
        SettingActivity settings = AppDriver.open(main, row, SettingActivity.class);
        // The Settings screen's own update row shows the dot too.
        assertEquals("the Settings screen's update row", View.VISIBLE, settings.findViewById(R.id.iv_item_red).getVisibility());
    }

    /** The update offers (UpgradeDialog) showing. */
    private static java.util.List<android.app.Dialog> upgradeDialogs() {
        java.util.List<android.app.Dialog> out = new java.util.ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppDriver.find(d.getWindow().getDecorView(), app.account.me.UpgradeDialog.class) != null) {
                out.add(d);
            }
        }
        return out;
    }

    /** Sends code and waits for the page to show a result (the form hides). */
    private static void exchange(GiftExchangeActivity gift, String code) {
        ((EditText) gift.findViewById(R.id.etGiftCode)).setText(code);
        // Hides the failure layout first, or after one refused code the wait below would pass at
        // once on the old result. The success layout is not reset here; after a success the test
        // clicks btnExchange to go back to the form.
        gift.findViewById(R.id.failedStatusLayout).setVisibility(View.GONE);
        gift.findViewById(R.id.btnExchange).performClick();
        // Waits up to 12 s for either outcome; the result of the wait is not checked here, and
        // callers assert on the layouts afterwards.
        AppDriver.await(() -> gift.findViewById(R.id.failedStatusLayout).getVisibility() == View.VISIBLE
                || gift.findViewById(R.id.successStatusLayout).getVisibility() == View.VISIBLE, 12000);
    }

    /**
     * Opens the feedback and FAQ screen from the Me tab's row of that label.
     */
    private FeedbackFAQActivity openFeedbackFaq() {
        AppDriver.openTab(main, ME);
        View root = AppDriver.tabView(main, ME);
        return AppDriver.open(main, AppDriver.listEntry(root, main.getString(R.string.me_txt_feedback)), FeedbackFAQActivity.class);
    }

    /**
     * The store of the test API server, where requests received and data served are kept.
     */
    private static Store store() {
        return ApiServer.get().store;
    }
}
