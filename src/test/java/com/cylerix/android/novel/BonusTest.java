package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.bookTicket.view.BookTicketActivity;
import com.cylerix.android.novel.briraren.BriraRenActivity;
import com.cylerix.android.novel.briraren.BriraRenActivityNew;
import com.cylerix.android.novel.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;
import java.util.Arrays;

import app.ads.sdk.core.AdManagerCore;
import standin.api.ApiServer;
import standin.api.BonusEndpoints;

/** The bonus centre (check-in, tasks, reward ads) and the bonus tickets, reached from the Me tab as a visitor. */
@RunWith(AppTestRunner.class)
public class BonusTest {

    private static final int ME = 4;

    private MainActivity main;
    private Runnable restoreAccount;

    /** The bonus-centre state on the server of the app's visitor (a new one each test: the start signs it in). */
    private static BonusEndpoints.Account visitor() {
        return ApiServer.get().store.welfare.of(g.e.a.d.prompt.UserStatusHelper.INSTANCE.getUserId());
    }

    @Before
    public void start() {
        visitor().reset();
        ApiServer.get().store.welfare.of(7001).reset();
        restoreAccount = ApiServer.get().store.keepPurchases();
        // the task list the app keeps in memory starts empty, as in a new process
        app.novel.sign.callback.TaskManager.INSTANCE.getAllTasks().setValue(null);
        app.novel.sign.callback.TaskManager.INSTANCE.setLoading(false);
        AdManagerCore.getInstance().setTestFill(false, false);
    }

    @After
    public void close() {
        AdManagerCore.getInstance().setTestFill(false, false);
        // the ad-free time a rewarded ad gave is kept in memory too: the next test starts without it
        app.settings.AbConfigHolder.noAdEndTime = 0L;
        // replies still on their way land before the session ends, so none signs the next test in
        AppDriver.settle(1500);
        AppDriver.close(main);
        visitor().reset();
        ApiServer.get().store.welfare.of(7001).reset();
        restoreAccount.run();
        app.user.account.UserAccountManager account = app.util2.AppUtils.getInstance().getAccount();
        account.saveUserInfo(null);
        app.user.account.UserAccountManager.saveToken(account, "");
        AppDriver.settle(500);
        account.saveUserInfo(null);
        app.user.account.UserAccountManager.saveToken(account, "");
        // a login ended the first install; the next test starts from a new install again
        app.settings.UserSettings.getInstance().setFirstInstall(org.robolectric.RuntimeEnvironment.getApplication(), true);
    }

    @Test
    public void checkingInFromTheBonusCentreGrantsTheFirstDaysReward() {
        Activity bonus = openBonusCentre();
        String screen = AppDriver.dump(bonus.getWindow().getDecorView());
        assertTrue(screen, screen.contains("\"Check in\""));
        assertTrue(screen, screen.contains("tvCoinNum \"5\"") && screen.contains("\"1 day\""));

        bonus.findViewById(R.id.llCheckIn).performClick();
        AppDriver.settle(3000);
        assertTrue(visitor().signedInToday());
        assertEquals(1, visitor().streak());
        assertEquals(Arrays.asList(5), visitor().ticketBonuses());
        assertTrue(AppDriver.dump(bonus.getWindow().getDecorView()), bonus.findViewById(R.id.llCheckIn).getVisibility() != View.VISIBLE
                || "Checked in".contentEquals(((TextView) bonus.findViewById(R.id.tvCheckIn)).getText()));
    }

    @Test
    public void theCheckInPopupShowsTheWeekAndChecksIn() {
        main = openCheckInPopup();
        androidx.fragment.app.DialogFragment popup =
                (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("signReward");
        assertNotNull("no check-in popup at start", popup);
        String shown = AppDriver.dump(popup.requireView());
        assertTrue(shown, shown.contains("\"5\""));
        popup.requireView().findViewById(R.id.llCheckIn).performClick();
        AppDriver.settle(3000);
        BonusEndpoints.Account account = ApiServer.get().store.welfare.of(7001);
        assertTrue(account.signedInToday());
        assertEquals(Arrays.asList(5), account.ticketBonuses());
    }

    @Test
    public void aStreakFromYesterdayGivesTheNextDaysRewardAndOnlyOnceADay() {
        main = AppDriver.launch();
        visitor().setStreak(LocalDate.now().minusDays(1), 2);
        Activity bonus = bonusCentre();
        bonus.findViewById(R.id.llCheckIn).performClick();
        AppDriver.settle(3000);
        assertEquals(3, visitor().streak());
        assertEquals(Arrays.asList(15), visitor().ticketBonuses());

        // a second check-in on the same day is refused by the server and grants nothing
        app.novel.sign.callback.TaskManager.INSTANCE.completeTask(
                app.novel.sign.callback.TaskManager.INSTANCE.getAllTasks().getValue().getClockIn().get(0), -1, null);
        AppDriver.settle(2000);
        assertEquals(Arrays.asList(15), visitor().ticketBonuses());
    }

    @Test
    public void theCheckInPopupsAdGivesAdFreeTimeOnlyWhenTheAdPaysItsReward() {
        main = openCheckInPopup();
        androidx.fragment.app.DialogFragment popup =
                (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("signReward");
        assertNotNull("no check-in popup", popup);
        long before = app.settings.AppPrefs.getLong("save_no_ad_end_time", 0L);

        // no ad fills: no reward
        popup.requireView().findViewById(R.id.rl_see_ad).performClick();
        AppDriver.settle(2000);
        assertEquals(before, app.settings.AppPrefs.getLong("save_no_ad_end_time", 0L));

        // the ad fills and pays its reward: ad-free time from now on
        AdManagerCore.getInstance().setTestFill(true, true);
        popup.requireView().findViewById(R.id.rl_see_ad).performClick();
        AppDriver.settle(3000);
        assertTrue(app.settings.AppPrefs.getLong("save_no_ad_end_time", 0L) > System.currentTimeMillis());
    }

    @Test
    public void theUnlockTaskCantBeClaimedBeforeItIsDone() {
        Activity bonus = openBonusCentre();
        View row = AppDriver.card(bonus.getWindow().getDecorView(), "Unlock chapters: 2", "+15");
        // still in progress: the row offers "go", not the claim
        assertEquals(AppDriver.dump(row), View.VISIBLE, row.findViewById(R.id.btnInProgress).getVisibility());
        assertTrue(row.findViewById(R.id.btnDone).getVisibility() != View.VISIBLE);
        // the app offers no claim; a claim sent anyway is refused
        com.cylerix.android.novel.wallet.view.data.entity.GoodTask task = null;
        for (com.cylerix.android.novel.wallet.view.data.entity.GoodTask t
                : app.novel.sign.callback.TaskManager.INSTANCE.getAllTasks().getValue().getDaily()) {
            if (t.getTask_id() == 302L) {
                task = t;
            }
        }
        assertNotNull(task);
        app.novel.sign.callback.TaskManager.INSTANCE.completeTask(task, 3, null);
        AppDriver.settle(2000);
        assertEquals(0, visitor().claimsToday(302));
        assertTrue(visitor().ticketBonuses().isEmpty());
    }

    @Test
    public void aFinishedTaskIsClaimedFromItsRowOnlyOnce() {
        logIn();
        // two chapters unlocked through the app's own purchase call, paid with the account's coins
        app.util2.AppUtils.getInstance().getBookRepository().purchaseChapters(false, 1002L,
                Arrays.asList("1002_2", "1002_3"), 1, 0L, null);
        AppDriver.settle(1500);
        Activity bonus = bonusCentre();
        View row = AppDriver.card(bonus.getWindow().getDecorView(), "Unlock chapters: 2", "+15");
        View claim = row.findViewById(R.id.btnDone);
        assertTrue(AppDriver.dump(row), claim.getVisibility() == View.VISIBLE && claim.isEnabled());
        AppDriver.settle(1100);
        claim.performClick();
        AppDriver.settle(3000);
        BonusEndpoints.Account account = ApiServer.get().store.welfare.of(7001);
        assertEquals(1, account.claimsToday(302));
        assertEquals(Arrays.asList(15), account.ticketBonuses());

        // claimed: the row offers no second claim, and one sent anyway is refused
        row = AppDriver.card(bonus.getWindow().getDecorView(), "Unlock chapters: 2", "+15");
        assertFalse(AppDriver.dump(row), row.findViewById(R.id.btnDone).isEnabled());
        com.cylerix.android.novel.wallet.view.data.entity.GoodTask task = null;
        for (com.cylerix.android.novel.wallet.view.data.entity.GoodTask t
                : app.novel.sign.callback.TaskManager.INSTANCE.getAllTasks().getValue().getDaily()) {
            if (t.getTask_id() == 302L) {
                task = t;
            }
        }
        app.novel.sign.callback.TaskManager.INSTANCE.completeTask(task, 3, null);
        AppDriver.settle(2000);
        assertEquals(1, account.claimsToday(302));
        assertEquals(Arrays.asList(15), account.ticketBonuses());
    }

    @Test
    public void ticketsFromTheCheckInShowInTheTicketScreen() {
        Activity bonus = openBonusCentre();
        bonus.findViewById(R.id.llCheckIn).performClick();
        AppDriver.settle(3000);
        bonus.finish();
        AppDriver.settle(500);
        AppDriver.openTab(main, ME);
        View me = AppDriver.tabView(main, ME);
        ((RecyclerView) me.findViewById(R.id.recyclerView)).scrollToPosition(0);
        AppDriver.settle(500);
        View right = me.findViewById(R.id.llRightPart);
        assertNotNull(AppDriver.dump(me), right);
        Activity tickets = follow(right);
        assertTrue(tickets.getClass().getName(), tickets instanceof BookTicketActivity);
        String screen = AppDriver.dump(tickets.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Bonus left: 5"));
    }

    @Test
    public void theRetentionAwardOfferedAfterLoginIsReceivedOnceFromTheDetailsScreen() {
        // the login's AppSession.onLogin asks the server for the award
        logIn();
        AppDriver.settle(1000);
        AppDriver.openTab(main, 1);
        Activity details = AppDriver.clickAndFollow(main, AppDriver.card(AppDriver.tabView(main, 1), "Popular", "The Quiet Station"), "The Quiet Station");
        // leaving the details screen offers the award instead
        details.onBackPressed();
        AppDriver.settle(1000);
        assertFalse("the award keeps the screen", details.isFinishing());
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(offer);
        String shown = AppDriver.dump(offer.getWindow().getDecorView());
        assertTrue(shown, shown.contains("30"));
        offer.findViewById(R.id.tv_receive).performClick();
        AppDriver.settle(2000);
        BonusEndpoints.Account account = ApiServer.get().store.welfare.of(7001);
        assertTrue(account.received("retain"));
        assertEquals(Arrays.asList(30), account.ticketBonuses());
        assertFalse(offer.isShowing());
        // received: leaving again offers nothing
        details.onBackPressed();
        AppDriver.settle(1000);
        assertTrue(details.isFinishing());
    }

    @Test
    public void anAwakeningPushPaysItsEventRewardOnce() {
        main = AppDriver.launch();
        String me = String.valueOf(g.e.a.d.prompt.UserStatusHelper.INSTANCE.getUserId());
        android.content.Intent push = new android.content.Intent(main, MainActivity.class).putExtra("EXTRA_PUSH_DATA",
                "{\"USER_AWAKEN_REWARD\":\"USER_AWAKEN_REWARD\",\"reward_id\":\"31\",\"user_id\":\"" + me + "\"}");
        // the system reports the main screen on top, as when a push is tapped while the app runs
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = new android.content.ComponentName(main, MainActivity.class);
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) main.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(top));
        main.onNewIntent(push);
        AppDriver.settle(2000);
        assertTrue(visitor().received("event:31"));
        assertEquals(Arrays.asList(25), visitor().ticketBonuses());
        main.onNewIntent(push);
        AppDriver.settle(2000);
        assertEquals(Arrays.asList(25), visitor().ticketBonuses());
    }

    @Test
    public void theReceiveRewardPopupPaysItsReward() {
        // nothing in the app queues this popup (PopupQueue.enqueue(2) has no caller): it is shown
        // through the main screen's own queue
        main = AppDriver.launch();
        app.home.handlers.PopupQueue queue = new app.home.handlers.PopupQueue(main);
        queue.enqueue(2);
        AppDriver.settle(500);
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(popup);
        popup.findViewById(R.id.bt_receive).performClick();
        AppDriver.settle(2000);
        assertTrue(visitor().received("oppo"));
        assertEquals(Arrays.asList(10), visitor().ticketBonuses());
        assertFalse(popup.isShowing());
    }

    @Test
    public void theBottomTabNamesOfTheTasksNotShownAreDimmedNotShrunk() {
        Activity bonus = openBonusCentre();
        View nav2 = bonus.findViewById(R.id.lyTaskNav2);
        assertEquals(AppDriver.dump(bonus.getWindow().getDecorView()), View.VISIBLE, nav2.getVisibility());
        nav2.performClick();
        AppDriver.settle(1000);
        int shown = ((BriraRenActivityNew) bonus).getCurrentTab();
        int[] names = {R.id.tvBriraRenBottomName1, R.id.tvBriraRenBottomName2, R.id.tvBriraRenBottomName3};
        for (int i = 0; i < 2; i++) {
            View name = bonus.findViewById(names[i]);
            assertEquals("scale of tab name " + i, 1f, name.getScaleX(), 0.01f);
            assertEquals("alpha of tab name " + i, i == shown ? 1f : 0.7f, name.getAlpha(), 0.01f);
        }
    }

    @Test
    public void fourTaskGroupsShowTheirFirstThreeAsTheBottomTabsOfBothBonusCentres() {
        // newbie, daily, monthly and weekly tasks (task_tab "2,3,4,5"): the first three pages are bound and named
        Runnable groups = ApiServer.get().store.allTaskGroups();
        try {
            // a new start asks for the config again (the app holds it in a static that outlives a test)
            app.util2.AppUtils.getInstance().getConfigManager().setConfigInfo(null);
            main = AppDriver.launch();
            assertTrue("the config's task tabs arrived", AppDriver.await(() -> {
                com.cylerix.android.novelcore.config.entity.ConfigInfo c = app.util2.AppUtils.getInstance().getConfigManager().configInfo;
                return c != null && "2,3,4,5".equals(c.task_tab);
            }, 10000));
            assertFirstThreeTaskPages(bonusCentre());

            // the paid-VIP bonus centre, as the widget's check-in button opens it (the button ignores
            // a tap within 2 s of the last one, of the wall clock)
            AppDriver.await(() -> false, 2100);
            android.app.Application application = org.robolectric.RuntimeEnvironment.getApplication();
            while (org.robolectric.Shadows.shadowOf(application).getNextStartedActivity() != null) {
                continue;
            }
            new com.cylerix.android.novel.widget.AppWidget().onReceive(application, new android.content.Intent(application,
                    com.cylerix.android.novel.widget.AppWidget.class).setAction("com.appwidget.novel")
                    .setData(android.net.Uri.parse("id:" + R.id.ll_lingqu)));
            android.content.Intent next = org.robolectric.Shadows.shadowOf(application).getNextStartedActivity();
            assertNotNull("the widget opened nothing", next);
            assertEquals(BriraRenActivity.class.getName(), next.getComponent().getClassName());
            BriraRenActivity vip = AppDriver.start(BriraRenActivity.class, next);
            AppDriver.settle(3000);
            assertFirstThreeTaskPages(vip);
        } finally {
            groups.run();
            app.util2.AppUtils.getInstance().getConfigManager().setConfigInfo(null);
        }
    }

    @Test
    public void aRewardQueuedWhileTheMainScreenIsAwayLetsTheNextPopupShow() {
        main = AppDriver.launch();
        app.home.handlers.PopupQueue queue = new app.home.handlers.PopupQueue(main);
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // the main screen goes to the background while the reward is queued, then comes back
        in.runOnMainSync(() -> {
            in.callActivityOnPause(main);
            in.callActivityOnStop(main);
        });
        queue.enqueue(2);
        in.runOnMainSync(() -> {
            in.callActivityOnRestart(main);
            in.callActivityOnStart(main);
            in.callActivityOnResume(main);
        });
        com.cylerix.android.novelcore.book.entity.VersionInfo release = new com.cylerix.android.novelcore.book.entity.VersionInfo();
        release.setVersion_number(101);
        release.setContent("Night mode for the reader.");
        queue.enqueue(release);
        AppDriver.settle(500);
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(popup != null && popup.isShowing()
                && AppDriver.find(popup.getWindow().getDecorView(), app.account.me.UpgradeDialog.class) != null);
    }

    /** The bottom tabs name the newbie, daily and monthly pages, and the first page's task list shows. */
    private static void assertFirstThreeTaskPages(Activity bonus) {
        int[] names = {R.id.tvBriraRenBottomName1, R.id.tvBriraRenBottomName2, R.id.tvBriraRenBottomName3};
        int[] titles = {R.string.bonuscenter_txt_Novice, R.string.bonuscenter_txt_daily, R.string.bonuscenter_txt_monthly};
        AppDriver.await(() -> bonus.getString(titles[0]).contentEquals(((TextView) bonus.findViewById(names[0])).getText()), 10000);
        String screen = AppDriver.dump(bonus.getWindow().getDecorView());
        for (int i = 0; i < 3; i++) {
            assertEquals(bonus.getClass().getSimpleName() + " tab " + (i + 1) + "\n" + screen,
                    bonus.getString(titles[i]), ((TextView) bonus.findViewById(names[i])).getText().toString());
        }
        assertEquals(screen, View.VISIBLE, bonus.findViewById(R.id.taskView1).getVisibility());
    }

    /** Email login from the Me tab; leaves main on the Me tab. */
    private void logIn() {
        main = AppDriver.launch();
        AppDriver.openTab(main, ME);
        View head = AppDriver.tabView(main, ME).findViewById(R.id.llHeadLayout);
        while (!head.hasOnClickListeners() && head.getParent() instanceof View) {
            head = (View) head.getParent();
        }
        head.performClick();
        AppDriver.settle(500);
        android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        com.cylerix.android.novel.account.view.LoginActivity login = org.robolectric.Robolectric
                .buildActivity(com.cylerix.android.novel.account.view.LoginActivity.class, next).setup().visible().get();
        AppDriver.settle(1000);
        AppDriver.submitEmailLogin(login, "reader@example.com", "reader123");
        AppDriver.settle(2000);
        assertTrue("logged in", login.isFinishing());
    }

    /**
     * The main screen's check-in popup as the app's start offers it: not on the first install
     * (the first launch, before any login), but once a login has succeeded, at the next start
     * while today's check-in is open. Leaves the signed-in account on the relaunched main screen.
     */
    private MainActivity openCheckInPopup() {
        logIn();
        assertNull("check-in popup on the first install",
                main.getSupportFragmentManager().findFragmentByTag("signReward"));
        AppDriver.settle(1000);
        AppDriver.close(main);
        main = AppDriver.launch();
        AppDriver.settle(1000);
        return main;
    }

    /** Launches the app, opens the Me tab and clicks its bonus-centre entry. */
    private Activity openBonusCentre() {
        main = AppDriver.launch();
        return bonusCentre();
    }

    /** Opens the Me tab of the running main screen and clicks its bonus-centre entry. */
    private Activity bonusCentre() {
        AppDriver.openTab(main, ME);
        View me = AppDriver.tabView(main, ME);
        RecyclerView list = me.findViewById(R.id.recyclerView);
        String label = main.getString(R.string.me_txt_bonus_center);
        for (int i = 0; i < list.getAdapter().getItemCount() && AppDriver.find(me, label) == null; i++) {
            list.scrollToPosition(i);
            AppDriver.settle(200);
        }
        Activity bonus = AppDriver.clickAndFollow(main, me, label);
        assertTrue(bonus.getClass().getName(), bonus instanceof BriraRenActivityNew);
        AppDriver.settle(2000);
        return bonus;
    }

    private Activity follow(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        while (org.robolectric.Shadows.shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        v.performClick();
        AppDriver.settle(500);
        android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing started", next);
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            Activity a = org.robolectric.Robolectric.buildActivity(cls, next).setup().visible().get();
            AppDriver.settle(3000);
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
