/*
 * Exercises the app's system-facing parts under Robolectric: home-screen widgets, push messages,
 * the ongoing card and local reminders, permission and auto-start guides, the sync account and the
 * keep-alive services. Tests build activities and services through Robolectric, read notifications
 * and started intents from Robolectric shadows, and poll with waitFor where a reply from ApiServer
 * takes real time. Started intents pile up in the application's queue, so tests call drainStarted
 * before a tap and started(cls) after it, which leaves only what the tap began. Where a service
 * ticks on RxJava's computation scheduler, a TestScheduler is installed, and finally removes it
 * and disposes the static workSubscription so no ticker outlives the test.
 */
package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.briraren.BriraRenActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.home.SplashActivity;
import com.cylerix.android.novel.notification.view.BookNotificationStyle1Activity;
import com.cylerix.android.novel.permission.PermissionGuideActivity;
import com.cylerix.android.novel.permission.autostartguide.OppoAutoStartGuideAct;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.receiver.MyFirebaseMessagingService;
import com.cylerix.android.novel.receiver.view.NotificationShowActivity;
import com.cylerix.android.novel.service.alive.TraceServiceImpl;
import com.cylerix.android.novel.setting.view.WidgetGuideActivity;
import com.cylerix.android.novel.widget.AppWidget;
import com.cylerix.android.novel.widget.AppWidgetSecond;
import com.cylerix.android.novel.widget.WidgetBookSource;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.notify.LocalPushManager;
import app.novel.reader.purchase.PopUpPresenter;
import app.permission.guide.notification.NotificationPermissionDialog;
import app.sync.SyncAdapter;
import app.util3.common.callback.ResultCallback;
import app.util3.tools.DateUtils;
import g.e.a.d.prompt.UserStatusHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.api.ApiServer;
import standin.api.BonusEndpoints;

/** Widgets, push, local notifications, permission guides, keep-alive and account sync. */
@RunWith(AppTestRunner.class)
public class SystemTest {

    /** The account module outlives a test: end any session so the next test starts as a visitor. */
    @After
    public void endSession() {
        AppDriver.endSession();
    }

    @Test
    public void widgetShowsTheCheckInAndShelfAndItsTapsOpenTheBonusCentreReaderAndDetails() {
        // keepShelfAndHistory returns a runnable that puts the store's shelf and history back; it
        // runs at the end of the test.
        Runnable restore = ApiServer.get().store.keepShelfAndHistory();
        MainActivity main = AppDriver.launch();
        // the visitor puts a book on the shelf as the details page does: the server's shelf, then the
        // copy kept on the device, where the widget reads it
        app.book.remote.BookRepository books = app.core.CoreModule.getInstance().getBookRepository();
        // A one-element array, so the anonymous callback can hand the book back to the test
        // method.
        BookInfo[] got = new BookInfo[1];
        books.getBookInfo(1003, new ResultCallback<BookInfo>() {
            @Override
            public void onSuccess(BookInfo data) {
                got[0] = data;
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        waitFor(() -> got[0] != null);
        assertNotNull(got[0]);
        // Puts book 1003 on the server's shelf; the next line waits until the store reports it
        // there.
        books.updateBookShelf(1, Collections.singletonList(1003L), null);
        waitFor(() -> ApiServer.get().store.onShelf(1003));
        // The device copy is saved for the current user id, built from the book fetched above.
        books.addToLibrary(app.util2.AppUtils.toBookInfoBean(UserStatusHelper.INSTANCE.getUserId(), got[0]), null);
        // the book is saved on the device once the server has it on the shelf (poll: replies take real time)
        List<BookInfo> shelf = shelf();
        // Up to 20 more queries, each of which itself polls for about 1.5 s, before the emptiness
        // check gives up.
        for (int i = 0; i < 20 && shelf.isEmpty(); i++) {
            shelf = shelf();
        }
        assertFalse("the shelf is empty", shelf.isEmpty());
        // the widget refreshes at most once every 4 s (of the wall clock): the login's update was one
        AppDriver.await(() -> false, 4500);
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget makes it draw; waitFor holds until tv_program starts with "+",
        // meaning the bonus amount has been filled in.
        int id = widgets.createWidget(AppWidget.class, R.layout.view_app_widget);
        waitFor(() -> text(widgets.getViewFor(id), R.id.tv_program).startsWith("+"));
        View widget = widgets.getViewFor(id);
        // The store's bonus account for the logged-in user, used to check the check-in state
        // directly.
        BonusEndpoints.Account account = ApiServer.get().store.welfare.of(UserStatusHelper.INSTANCE.getUserId());
        assertFalse(account.signedInToday());
        // a new user's first check-in gives the first day's bonus
        assertEquals("+5", text(widget, R.id.tv_program));
        assertEquals(app.getString(R.string.bonuscenter_btn_beginner_get), text(widget, R.id.tv_get));
        assertEquals(1003L, shelf.get(0).book_id);
        // one book: the first cover shows, the other slots are hidden
        assertEquals(View.VISIBLE, widget.findViewById(R.id.iv_library).getVisibility());
        // With one book on the shelf, the second cover slot is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, widget.findViewById(R.id.iv_library_one).getVisibility());

        // the check-in button opens the bonus centre and checks in
        AppWidget provider = new AppWidget();
        // Empties the started-activity queue, so started(...) below sees only what the widget tap
        // starts.
        drainStarted();
        // A widget tap arrives as this action, with the tapped view's id in the data URI: "id:"
        // followed by R.id.ll_lingqu, the check-in button.
        provider.onReceive(app, new Intent(app, AppWidget.class).setAction("com.appwidget.novel")
                .setData(Uri.parse("id:" + R.id.ll_lingqu)));
        AppDriver.settle(500);
        assertNotNull(started(BriraRenActivity.class));
        waitFor(account::signedInToday);
        assertTrue(account.signedInToday());
        // the widget refreshes at most once every 4 s (of the wall clock)
        AppDriver.settle(4000);
        try {
            // settle alone does not move the wall clock; the 4.1 s sleep does, so the update below
            // is not throttled.
            Thread.sleep(4100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // ACTION_APPWIDGET_UPDATE makes the provider redraw, now showing the already-received
        // state.
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        String receive = app.getString(R.string.bonuscenter_btn_beginner_receive);
        waitFor(() -> receive.equals(text(widget, R.id.tv_get)));
        assertEquals(app.getString(R.string.bonuscenter_btn_beginner_receive), text(widget, R.id.tv_get));
        // the small widget shows the same check-in state
        int second = widgets.createWidget(AppWidgetSecond.class, R.layout.view_app_widget_second);
        waitFor(() -> text(widgets.getViewFor(second), R.id.tv_program).startsWith("+"));
        // The small widget shows the same first-day +5 as the large one.
        assertEquals("+5", text(widgets.getViewFor(second), R.id.tv_program));
        assertEquals(app.getString(R.string.bonuscenter_btn_beginner_receive), text(widgets.getViewFor(second), R.id.tv_get));
        // the widget guide offers to pin the widget to the home screen
        widgets.setRequestPinAppWidgetSupported(true);
        org.robolectric.android.controller.ActivityController<WidgetGuideActivity> guide = Robolectric.buildActivity(WidgetGuideActivity.class).setup();
        guide.get().findViewById(R.id.tv_bottom).performClick();
        assertFalse(guide.get().isFinishing());
        // The guide screen is left before the next check-in.
        guide.pause().stop();
        // a second check-in the same day is refused: still the one day's ticket
        provider.onReceive(app, new Intent(app, AppWidget.class).setAction("com.appwidget.novel")
                .setData(Uri.parse("id:" + R.id.ll_lingqu)));
        AppDriver.settle(1500);
        // ticketBonuses still holds a single 5, so the second check-in added no ticket.
        assertEquals(Collections.singletonList(5), account.ticketBonuses());

        // a shelf cover opens the book's details, the reading record the reader
        BookInfo book = shelf.get(0);
        // createPendingIntent builds the widget's tap intent for the given view and book;
        // savedIntent takes out the intent inside it, and handing that to onReceive plays the tap.
        provider.onReceive(app, savedIntent(AppWidget.createPendingIntent(provider, app, R.id.iv_library, book)));
        AppDriver.settle(500);
        Intent details = started(NovelDetailsActivity.class);
        assertNotNull(details);
        // The details screen receives the book as the first entry of the extra_details_book list.
        ArrayList<BookInfo> shown = details.getParcelableArrayListExtra("extra_details_book");
        assertEquals(book.book_id, shown.get(0).book_id);
        provider.onReceive(app, savedIntent(AppWidget.createPendingIntent(provider, app, R.id.ll_read, book)));
        AppDriver.settle(500);
        Intent read = started(ReadActivity.class);
        assertNotNull(read);
        // 0 is returned when the extra is missing, and no real book id is 0 here, so the check
        // fails in that case.
        assertEquals(book.book_id, read.getLongExtra("extra_book_id", 0));
        AppDriver.close(main);
        restore.run();
    }

    @Test
    public void pushTokenReachesTheServerAndAMessageBecomesANotificationThatOpensItsBook() {
        MainActivity main = AppDriver.launch();
        // The activity manager's task list is set to name MainActivity as the top task before the
        // messages arrive.
        onTop(main);
        // nanoTime makes the token new for each run, so any copy of it in the store's list came
        // from this test.
        String token = "fcm-" + System.nanoTime();
        push(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
        waitFor(() -> ApiServer.get().store.pushTokens().contains(token));
        // the same token again is not sent twice
        push(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
        AppDriver.settle(1500);
        // Exactly one copy: the second NEW_TOKEN with the same value sent nothing.
        assertEquals(1, Collections.frequency(ApiServer.get().store.pushTokens(), token));

        // a wake-up reward meant for another user is dropped
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications posted so far; the count must not grow for the next message.
        int shown = shadowOf(nm).size();
        push(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "Your reward").putExtra("content", "Come back")
                .putExtra("function_module", "USER_AWAKEN_REWARD").putExtra("user_id", "424242"));
        // The message names user 424242, not the logged-in user, so no notification is added.
        assertEquals(shown, shadowOf(nm).size());
        // redirect_page 1001 with param_1 1003 is a redirect to book 1003's details, checked
        // below.
        push(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "New chapter")
                .putExtra("content", "The Quiet Station has a new chapter").putExtra("redirect_type", "1")
                .putExtra("redirect_page", "1001").putExtra("param_1", "1003").putExtra("task_id", "7"));
        // 10000 is the id the push notification is posted under.
        Notification n = shadowOf(nm).getNotification(10000);
        assertNotNull("no notification", n);
        assertEquals("New chapter", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("The Quiet Station has a new chapter", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        drainStarted();
        // The notification's content intent is delivered to the open MainActivity as a new intent,
        // which must start the details screen for 1003.
        main.onNewIntent(savedIntent(n.contentIntent));
        AppDriver.settle(1000);
        Intent details = started(NovelDetailsActivity.class);
        assertNotNull("the notification opened no details", details);
        assertEquals(1003L, details.getLongExtra(NovelDetailsActivity.EXTRA_BOOK_ID, 0));
        AppDriver.close(main);
    }

    @Test
    public void ongoingCardShowsRecommendedBooksRotatesOnRefreshAndRemindersAndPopupsOpenTheirScreens() {
        MainActivity main = AppDriver.launch();
        AppDriver.close(main);
        // The app is sent to the background after MainActivity closes, so the card and pop-up run
        // with no activity in front.
        toBackground();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler is replaced by the TestScheduler, whose clock moves only
        // when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            // the keep-alive service (the card's starter) shows the best book off the shelf (1001,
            // 1002 are on it): 1003; the card's refresh shows the next one, 1004
            Robolectric.buildService(TraceServiceImpl.class).create().startCommand(0, 1);
            // 10004 is the ongoing card's notification id; waitFor holds until the card is posted.
            waitFor(() -> shadowOf(nm).getNotification(10004) != null);
            assertEquals("The Quiet Station", cardBook(nm));
            // Sends the card's refresh action, which must swap the shown book for the next one.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action.novel.ongoing.book"));
            waitFor(() -> "Summer of Kites".equals(cardBook(nm)));
            assertEquals("Summer of Kites", cardBook(nm));

            // at the check-in reminder's minute the service's tick shows it; it opens the bonus centre
            LocalPushManager.nightSignTime = DateUtils.formatDate(System.currentTimeMillis(), "HH:mm");
            // With nightSignTime set to the current minute, advancing the TestScheduler by 60 s
            // runs a tick of the service's ticker, which posts reminder 10002.
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            Notification sign = shadowOf(nm).getNotification(10002);
            assertNotNull("no check-in reminder", sign);
            assertEquals("LOCAL_SIGN_ACTION", savedIntent(sign.contentIntent).getAction());
        } finally {
            // Runs even on failure, so later tests get the real scheduler back and the static
            // ticker stops.
            RxJavaPlugins.setComputationSchedulerHandler(null);
            if (TraceServiceImpl.workSubscription != null) {
                TraceServiceImpl.workSubscription.dispose();
            }
        }

        // the book pop-up (shown with the app in the background) opens the book through the splash
        BookInfo book = new BookInfo();
        book.book_id = 1004;
        book.book_name = "Summer of Kites";
        book.book_desc = "A kite festival";
        org.robolectric.android.controller.ActivityController<BookNotificationStyle1Activity> popup = Robolectric.buildActivity(
                BookNotificationStyle1Activity.class, new Intent().putExtra("LOCAL_BOOK_TANKUANG_EXTRAS_BOOK", book)).setup();
        assertEquals("Summer of Kites", text(popup.get().getWindow().getDecorView(), R.id.tv_book_name_style1));
        drainStarted();
        popup.get().findViewById(R.id.ll_bg_style1).performClick();
        Intent splash = started(SplashActivity.class);
        assertNotNull(splash);
        // The splash receives the pop-up's action and the book under its own extra key.
        assertEquals("LOCAL_BOOK_TANKUANG_ACTION", splash.getAction());
        assertEquals(1004L, ((BookInfo) splash.getParcelableExtra("LOCAL_BOOK_TANKUANG_MAIN_EXTRAS_BOOK")).book_id);
        assertTrue(popup.get().isFinishing());
        popup.pause().stop().destroy();

        // the notification screen closes when it is left
        org.robolectric.android.controller.ActivityController<NotificationShowActivity> shown =
                Robolectric.buildActivity(NotificationShowActivity.class).setup();
        // pause alone must finish the notification screen.
        shown.pause();
        assertTrue(shown.get().isFinishing());
        shown.stop().destroy();
    }

    @Test
    public void notificationPermissionDialogAndAutoStartGuidesOpenTheSettingsAndTheGuide() {
        MainActivity main = AppDriver.launch();
        // Notifications are turned off, which is the state the notice is for.
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // notifications are off: the home screen's notice offers to turn them on
        ((PopUpPresenter<?>) main.presenter).showNotificationNotice(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof NotificationPermissionDialog);
        drainStarted();
        dialog.findViewById(R.id.bt_open).performClick();
        // The settings page is started for a result, so it is read from the for-result queue.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertFalse(dialog.isShowing());
        AppDriver.close(main);

        // the OPPO auto-start guide opens the app's settings, then the guide over them
        OppoAutoStartGuideAct oppo = Robolectric.buildActivity(OppoAutoStartGuideAct.class).setup().get();
        drainStarted();
        oppo.findViewById(R.id.btn_got).performClick();
        AppDriver.settle(1000);
        Intent details = null;
        Intent guide = null;
        // Both intents are picked from the whole started list by action or by class, whatever else
        // was started and in whatever order.
        for (Intent i : allStarted()) {
            if ("android.settings.APPLICATION_DETAILS_SETTINGS".equals(i.getAction())) {
                details = i;
            } else if (i.getComponent() != null && PermissionGuideActivity.class.getName().equals(i.getComponent().getClassName())) {
                guide = i;
            }
        }
        assertNotNull(details);
        assertNotNull(guide);
        // Without the extra, getIntExtra returns 0, which fails the comparison with
        // MODE_AUTO_START.
        assertEquals(PermissionGuideActivity.MODE_AUTO_START, guide.getIntExtra(PermissionGuideActivity.KEY_GUIDE_MODE, 0));
        assertTrue(oppo.isFinishing());
        // The guide is built from the captured intent, so it opens in auto-start mode.
        PermissionGuideActivity shown = Robolectric.buildActivity(PermissionGuideActivity.class, guide).setup().get();
        assertFalse(shown.isFinishing());
        // a tap beside the guide ends it
        View root = ((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        root.performClick();
        assertTrue(shown.isFinishing());

        // the notification guide shows this phone's card; its close button ends it
        PermissionGuideActivity cards = Robolectric.buildActivity(PermissionGuideActivity.class, new Intent()
                .putExtra(PermissionGuideActivity.KEY_GUIDE_MODE, PermissionGuideActivity.MODE_NOTIFICATION)).setup().get();
        View close = cards.findViewById(R.id.ivClose);
        assertNotNull(close);
        close.performClick();
        assertTrue(cards.isFinishing());

        // the Huawei auto-start guide opens the phone's startup manager and closes
        com.cylerix.android.novel.permission.autostartguide.HWAutoStartGuideAct hw = Robolectric.buildActivity(
                com.cylerix.android.novel.permission.autostartguide.HWAutoStartGuideAct.class).setup().get();
        drainStarted();
        hw.findViewById(R.id.btn_got).performClick();
        // The startup manager is also started for a result and read from that queue.
        Intent startup = shadowOf(hw).getNextStartedActivityForResult().intent;
        // The intent targets the phone maker's system manager package by name.
        assertEquals("com.huawei.systemmanager", startup.getComponent().getPackageName());
        assertTrue(hw.isFinishing());
    }

    @Test
    public void syncAccountIsAddedAtStartAndKeepAliveServiceStartsItsTicker() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the app's start-up time to add the sync account before it is looked up.
        AppDriver.settle(2000);
        String type = app.getString(R.string.accountType);
        String authority = app.getString(R.string.contentAuthority);
        Account[] accounts = AccountManager.get(app).getAccountsByType(type);
        // Exactly one account of the app's account type.
        assertEquals(1, accounts.length);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));
        // the system binds the authenticator and the sync adapter; a plain sync pass asks for a
        // reset pass a minute later
        assertNotNull(Robolectric.buildService(com.cylerix.android.novel.accountsync.StubAuthenticatorService.class).create().get()
                .onBind(new Intent("android.accounts.AccountAuthenticator")));
        // The sync adapter service is bound as the system would, and its adapter is read from the
        // syncAdapter field.
        com.cylerix.android.novel.accountsync.SyncAdapterService sync = Robolectric.buildService(
                com.cylerix.android.novel.accountsync.SyncAdapterService.class).create().get();
        assertNotNull(sync.onBind(new Intent("android.content.SyncAdapter")));
        SyncAdapter adapter = sync.syncAdapter;
        // A plain pass, with empty extras and no provider client.
        adapter.onPerformSync(accounts[0], new Bundle(), authority, null, new android.content.SyncResult());
        // Runs the main looper past the one-minute delay, so the follow-up pass has been
        // requested.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        // syncRequests counts sync requests recorded for this account and authority; more than
        // zero shows the later pass was asked for.
        assertTrue(org.robolectric.shadows.ShadowContentResolver.getStatus(accounts[0], authority).syncRequests > 0);

        // the keep-alive service starts its minute ticker and enables its watchdog
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            Robolectric.buildService(TraceServiceImpl.class).create().startCommand(0, 1);
            assertNotNull(TraceServiceImpl.workSubscription);
            assertFalse(TraceServiceImpl.workSubscription.isDisposed());
            // Starting the service also switches the WatchDogService component to enabled.
            assertEquals(android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(
                    new android.content.ComponentName(app, com.cylerix.android.novel.service.alive.wakeup.WatchDogService.class)));
            // a task removal ends the ticker
            Robolectric.buildService(TraceServiceImpl.class).create().get().onTaskRemoved(null);
            assertTrue(TraceServiceImpl.workSubscription.isDisposed());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
            if (TraceServiceImpl.workSubscription != null) {
                TraceServiceImpl.workSubscription.dispose();
            }
        }
        // the keep-alive notification services post their foreground notification in a channel
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Each keep-alive notification service is started; its last foreground notification must
        // name a channel that the NotificationManager has.
        android.app.Service watchDog = Robolectric.buildService(com.cylerix.android.novel.service.alive.wakeup.WatchDogService.WatchDogNotificationService.class).create().startCommand(0, 1).get();
        String watchDogChannel = shadowOf(watchDog).getLastForegroundNotification().getChannelId();
        assertTrue(watchDogChannel != null && manager.getNotificationChannel(watchDogChannel) != null);
        android.app.Service work = Robolectric.buildService(com.cylerix.android.novel.service.alive.wakeup.AbsWorkService.WorkNotificationService.class).create().startCommand(0, 1).get();
        String workChannel = shadowOf(work).getLastForegroundNotification().getChannelId();
        assertTrue(workChannel != null && manager.getNotificationChannel(workChannel) != null);
    }

    // ---- helpers shared with AdsTest

    /** Runs the app until ok holds (server replies take real time), at most about 15 s. */
    static void waitFor(java.util.function.BooleanSupplier ok) {
        // Up to 150 rounds of settle(100) plus an 80 ms sleep. It returns quietly when ok never
        // holds, so callers check the outcome afterwards.
        for (int i = 0; i < 150 && !ok.getAsBoolean(); i++) {
            AppDriver.settle(100);
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so it is not lost; the loop goes on with its
                // remaining rounds.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A visitor's session, as the app's own visitor login makes it. */
    /** The user leaves the app: every activity it still has open stops. */
    static void toBackground() {
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // The loop runs over a copy, so it is unaffected if the pause and stop callbacks change
        // the session's activity list.
        for (Activity a : new ArrayList<>(app.main.AppSession.instance.activities)) {
            in.runOnMainSync(() -> {
                try {
                    in.callActivityOnPause(a);
                } catch (RuntimeException ignored) {
                    // not resumed
                }
                try {
                    in.callActivityOnStop(a);
                } catch (RuntimeException ignored) {
                    // not started
                }
            });
        }
        AppDriver.settle(200);
        // isForeground must be false once every activity has stopped.
        assertFalse("the app is still in the foreground", app.main.AppSession.isForeground());
    }

    /** The system's task list shows activity on top (Robolectric keeps no task list by itself). */
    static void onTop(Activity activity) {
        // A single task whose top activity is the given one; setTasks replaces any earlier list.
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((android.app.ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    static String text(View root, int id) {
        TextView v = root.findViewById(id);
        // The failure message names the missing view's resource entry rather than its number.
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        return v.getText().toString();
    }

    /** The intent a pending intent sends. */
    static Intent savedIntent(PendingIntent pi) {
        assertNotNull("no pending intent", pi);
        return shadowOf(pi).getSavedIntent();
    }

    static void push(Intent message) {
        // Each message builds a new service and runs onStartCommand with the message intent, then
        // settles 300.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        AppDriver.settle(300);
    }

    static void drainStarted() {
        // The list is thrown away; only the emptying of the queue matters.
        allStarted();
    }

    /** Every activity started since the last look, in order. */
    static List<Intent> allStarted() {
        List<Intent> out = new ArrayList<>();
        Intent i;
        // Each call removes one intent from the application's queue; the loop ends when it returns
        // null.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            out.add(i);
        }
        return out;
    }

    /** The last started intent for cls since the last look, or null. */
    static Intent started(Class<? extends Activity> cls) {
        Intent found = null;
        // Every started intent is taken from the queue, matching or not; when several match, the
        // last one wins.
        for (Intent i : allStarted()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    private static List<BookInfo> shelf() {
        List<BookInfo> out = new ArrayList<>();
        // Asks the widget's book source for shelf books with 4, -1, -1, the same source the widget
        // reads; results are copied into out in onSuccess.
        new WidgetBookSource().queryBooks(new ResultCallback<List<BookInfo>>() {
            @Override
            public void onSuccess(List<BookInfo> data) {
                out.addAll(data);
            }

            @Override
            public void onError(int code, String msg) {
            }
        }, 4, -1, -1);
        // Up to ten rounds of settle(100) plus a 50 ms sleep, about 1.5 s; an empty list comes
        // back if no reply arrived.
        for (int i = 0; i < 10 && out.isEmpty(); i++) {
            AppDriver.settle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return out;
    }

    private static String cardBook(NotificationManager nm) {
        Notification card = shadowOf(nm).getNotification(10004);
        assertNotNull("no ongoing card", card);
        // The card's RemoteViews are inflated with apply, so the book_name text can be read like a
        // normal view.
        View shown = card.contentView.apply(RuntimeEnvironment.getApplication(), null);
        return text(shown, R.id.book_name);
    }
}
