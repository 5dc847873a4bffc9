/*
 * Holds process-wide app state in one eagerly created singleton: the application, the stack of
 * open activities, a foreground counter, and counters used by the login and widget logic. As the
 * login listener, onLogin hands the result to any pending web-page login callback. It then
 * refreshes the push token, tasks, user status, inbox, rewards, products, widgets and local
 * notifications, each through its own manager or HTTP post. onLoginFailed relays the error to the
 * same pending callback and may retry guest login a few times. The class also sets a per-process
 * WebView data directory and builds the upload notification config.
 */
package app.main;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.app.NotificationManagerCompat;

import com.cylerix.android.novel.IApplication;
import com.cylerix.android.novel.box.NE;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.widget.AppWidget;
import com.cylerix.android.novel.widget.AppWidgetSecond;
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;
import com.cylerix.android.novelcore.userinfo.entity.UserInfoDetailBean;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.syvitia.libs.statistics.IGGAgent;

import app.util2.AppUtils;
import app.novel.android.common.push.PushTokenCompleteListener;
import app.novel.android.common.push.PushTokenHelper;
import app.novel.analytics.AgentHelper;
import app.report.InstallReferrerHelper;
import app.book.remote.BookRepository;
import app.novel.android.core.book.remote.RetainAwardResponseCallback;
import app.settings.ApiConfig;
import app.settings.UserSettings;
import app.core.http.HttpClient;
import app.novel.android.core.user.account.GoogleCheckResponseCallback;
import app.user.account.UserAccountManager;
import app.user.account.UserAccountManager.LoginListener;
import app.promo.JsBridge;
import app.promo.LoginCallback;
import app.promo.JsErrorCallback;
import app.promo.UserInfoCallbackRunnable;
import app.inbox.InboxManager;
import app.notify.LocalPushManager;
import app.novel.android.main.pay.PayConstants;
import app.novel.misc.PayManager;
import app.novel.sign.callback.TaskManager;
import g.e.a.d.prompt.GoogleUserCallback;
import g.e.a.d.prompt.RetainAwardCallback;
import g.e.a.d.prompt.UserStatusHelper;
import app.util3.event.EventBus;
import app.util3.tools.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.Vector;

import net.gotev.uploadservice.UploadNotificationConfig;

public class AppSession implements LoginListener {

    /**
     * Created when the class loads; getInstance and getInstance2 both return this same object.
     */
    public static AppSession instance = new AppSession();
    /**
     * Nothing in this class assigns it, yet buildUploadNotificationConfig, onLogin and
     * sendWidgetUpdate dereference it, so it has to be set before any of them runs.
     */
    public IApplication application;

    /**
     * Ordered oldest to newest: getTopActivity takes the last element as the top, and
     * finishAllActivities empties it.
     */
    public Vector<Activity> activities = new Vector<>();
    public static int foregroundCount;
    public static boolean isForeground() { return foregroundCount > 0; }

    /**
     * Counts guest-login retries made by onLoginFailed; nothing here resets it, so its limit holds
     * for the life of the process.
     */
    public int notifyRetryCount = 0;
    public long lastLoginTime;

    public int widgetUpdateCount = 0;

    /**
     * From API 24 on, onException reports any exception whose toString contains
     * DeadSystemException as handled; every other exception goes to the default handling. The
     * match is on text, so any exception whose string contains that name is swallowed too.
     */
    public static class SafeInstrumentation extends Instrumentation {

        @Override
        public boolean onException(Object obj, Throwable e) {
            // ignore dead exception
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && e.toString().contains("DeadSystemException"))
                return true;

            return super.onException(obj, e);
        }
    }

    public static AppSession getInstance() {
        return instance;
    }

    public static AppSession getInstance2() {
        return instance;
    }

    /**
     * Below API 28 nothing is done. The main process, whose name equals the package name, keeps
     * the default WebView data directory. Any other process gets its own name as suffix, or a
     * fixed suffix when the name can't be read. setDataDirectorySuffix has to run before WebView
     * is first used in the process and throws otherwise, which the catch absorbs.
     */
    public final void setWebViewDataDirectory(IApplication application) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            return;

        String processName = AppUtils.getProcessName();
        if (!TextUtils.isEmpty(processName) && processName.equals(application.getPackageName())) {
            return;
        }

        try {
            WebView.setDataDirectorySuffix(TextUtils.isEmpty(processName) ? "novel:watch" : processName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IApplication getApplication() {
        return application;
    }

    public Activity getTopActivity() {
        if (activities.size() > 0)
            return activities.get(activities.size() - 1);
        return null;
    }

    /**
     * finish only asks each activity to close, so they may still be alive when the list is
     * cleared; an exception stops the loop and leaves the list uncleared.
     */
    public void finishAllActivities() {
        try {
            for (Activity activity : activities) {
                activity.finish();
            }
            activities.clear();
            System.gc();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the notification config used while files are uploaded.
     */
    public UploadNotificationConfig buildUploadNotificationConfig() {
        // Tapping the upload notification in any state opens MainActivity; apps targeting Android
        // 12 and newer must give a PendingIntent a mutability flag.
        Intent intent = new Intent(instance.application, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(instance.application, 1, intent, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) instance.application.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, and creating one with an existing id doesn't recreate
        // it. setSound(null, null) makes the channel silent, and its id must match the one set on
        // the config below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "notification_submit_msg_id",
                    "submit_service",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        UploadNotificationConfig config = new UploadNotificationConfig();
        config.setNotificationChannelId("notification_submit_msg_id");
        config.setTitleForAllStatuses("uploading...");

        // Only the completed state is set to clear its notification automatically.
        config.getCompleted().autoClear = true;
        config.setClickIntentForAllStatuses(pendingIntent);

        return config;
    }

    /**
     * Refreshes user state, tasks, push token and related data after a login.
     */
    @Override
    public void onLogin(boolean ret, IggUserInfo userInfo, int status, String address) {
        // The first install lasts until a login succeeds: onLoginFailed's guest retries stop, and
        // PopUpPresenter.checkVersion offers the check-in popup from the next main screen on.
        UserSettings.getInstance().setFirstInstall(application, false);

        PayConstants.Companion payCompanion = PayConstants.Companion;
        // Today's date as yyyy-MM-dd in the device time zone, compared with the day stored under a
        // key that includes the user id. On a match nothing is logged; otherwise the new day is
        // stored and push_open or push_close is logged from the system notification setting.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SharedPrefs prefs = SharedPrefs.getInstance(instance.application);
        PayConstants.Companion payCompanion2 = PayConstants.Companion;
        UserStatusHelper userStatusHelper = UserStatusHelper.INSTANCE;
        // report the notification switch state once per day and user
        if (!Objects.equals(today, prefs.getString("REPORT_NOTIFY_SWITCH_" + userStatusHelper.getUserId(), null))) {
            String reportDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            SharedPrefs.getInstance(instance.application).putString("REPORT_NOTIFY_SWITCH_" + userStatusHelper.getUserId(), reportDay);
            AgentHelper.getInstance().logBehaviorEvent(
                    NotificationManagerCompat.from(AppUtils.getApplication()).areNotificationsEnabled() ? "push_open"
                            : "push_close");
        }

        // A web page waiting on login gets the user info on its activity's UI thread. The pending
        // callback is cleared even when its activity is null, so it fires at most once.
        LoginCallback dispatchCallBacks = JsBridge.dispatchCallBacks;
        if (dispatchCallBacks != null) {
            LoginCallback loginCallback = dispatchCallBacks;
            Activity activity = loginCallback.activity;
            if (activity != null) {
                activity.runOnUiThread(new UserInfoCallbackRunnable(loginCallback, userInfo));
            }
            JsBridge.dispatchCallBacks = null;
        }

        NotificationManagerCompat.from(AppUtils.getApplication()).cancelAll();

        // Lazily creates the PushTokenHelper singleton, checking again under the class lock so two
        // racing threads create only one.
        if (PushTokenHelper.instance == null) {
            synchronized (PushTokenHelper.class) {
                if (PushTokenHelper.instance == null) {
                    PushTokenHelper.instance = new PushTokenHelper();
                }
            }
        }
        PushTokenHelper pushTokenHelper = PushTokenHelper.instance;
        PushTokenReceiver pushTokenReceiver = new PushTokenReceiver(this);
        Objects.requireNonNull(pushTokenHelper);

        // fetch the FCM token
        Task<String> task = FirebaseMessaging.getInstance().getToken();
        task.addOnCompleteListener(new PushTokenCompleteListener(pushTokenHelper, pushTokenReceiver));

        AppUtils.getInstance().getStatusManager().refresh();
        AppUtils.getInstance().getStatusManager().updateStatus(0);

        // Clears the cached tasks, the task list and the bonus total before loadTasks(false)
        // reloads them, so observers don't keep values from before this login.
        TaskManager taskManager = TaskManager.INSTANCE;
        Objects.requireNonNull(taskManager);
        taskManager.getTaskCache().clear();
        taskManager.getAllTasks().setValue(null);
        taskManager.getBonusTotal().setValue(0);
        taskManager.loadTasks(Boolean.FALSE);

        userStatusHelper.refreshUserInfo();
        userStatusHelper.requestBonus();
        userStatusHelper.requestFeedback();

        UserAccountManager userAccountManager = AppUtils.getInstance().getUserAccountManager();
        GoogleUserCallback googleUserCallback = new GoogleUserCallback();
        Objects.requireNonNull(userAccountManager);
        String baseUrl = ApiConfig.primaryApiUrl;
        // Posts empty parameters to /google/check; the reply goes through
        // GoogleCheckResponseCallback to the account manager and GoogleUserCallback.
        HashMap<String, Object> googleParams = new HashMap<>();
        HttpClient.getInstance().post("/google/check", googleParams,
                new GoogleCheckResponseCallback(userAccountManager, googleUserCallback));

        InboxManager inboxManager = InboxManager.INSTANCE;
        inboxManager.loadRecommendBooks(false);
        // Recommended books always reload, the inbox list only when the current inbox has nothing
        // merged in yet.
        if (inboxManager.getCurrentInbox().getMergeList().isEmpty()) {
            inboxManager.loadInboxList(true, null, true);
        }

        BookRepository bookRepository = AppUtils.getInstance().getBookRepository();
        RetainAwardCallback retainAwardCallback = new RetainAwardCallback();
        Objects.requireNonNull(bookRepository);
        // Same pattern for /retain/award: empty parameters, with the reply routed through
        // RetainAwardResponseCallback to the book repository.
        HashMap<String, Object> awardParams = new HashMap<>();
        HttpClient.getInstance().post("/retain/award", awardParams,
                new RetainAwardResponseCallback(bookRepository, retainAwardCallback));

        // Only a positive user id is bound to the statistics agent; 0 or a negative id is skipped.
        if (userStatusHelper.getUserId() > 0L)
            IGGAgent.getIGGAgent().bindUserIdentifier(String.valueOf(userStatusHelper.getUserId()));

        PayManager.INSTANCE.loadProducts(1, null, true);

        sendWidgetUpdate();

        NE.E(IdProvider.INSTANCE);

        // No login-type event is logged when status is 9966 or no user info came back. Otherwise
        // type 1 logs login_email, 2 logs fb and 3 logs google, while any other type or a null
        // user_info logs nothing.
        if (9966 == status || userInfo == null) {
            // do nothing
        }
        else if (userInfo.user_info != null) {
            UserInfoDetailBean userDetail = userInfo.user_info;
            int type = userDetail.type;
            if (type == 1) {
                AgentHelper.getInstance().logBehaviorEvent("login_email");
            }
            else if (type == 2) {
                AgentHelper.getInstance().logBehaviorEvent("fb");
            }
            else if (type == 3) {
                AgentHelper.getInstance().logBehaviorEvent("google");
            }
        }

        LocalPushManager.INSTANCE.loadLocalNotificationEntity(true, false);

        EventBus.getInstance().send("", "page_refresh");
        EventBus.getInstance().send("", "oppo_receive_reward");

        // Cached install-referrer data is retried after each login until the sync-success flag has
        // been stored.
        InstallReferrerHelper helper = new InstallReferrerHelper();
        IApplication application = this.application;
        if (!SharedPrefs.getInstance(application).getBoolean(helper.syncSuccessKey, false)) {
            helper.retryCachedInstallInfo(application);
        }
    }

    @Override
    public void onLoginFailed(boolean onlyRefresh, int errorCode, String email) {
        // Mirrors onLogin: a waiting web page gets the error code on its UI thread, and the
        // pending callback is cleared.
        LoginCallback dispatchCallBacks = JsBridge.dispatchCallBacks;
        if (dispatchCallBacks != null) {
            LoginCallback loginCallback = dispatchCallBacks;
            Activity activity = loginCallback.activity;
            if (activity != null) {
                activity.runOnUiThread(new JsErrorCallback(loginCallback, errorCode));
            }
            JsBridge.dispatchCallBacks = null;
        }

        // Needs onlyRefresh and a still-set first-install flag. The counter passes at 0, 1 and 2,
        // so at most three guest logins are tried; a fourth failure sees 3 and stops.
        if (onlyRefresh && notifyRetryCount <= 2 && UserSettings.getInstance().isFirstInstall(application)) {
            notifyRetryCount++;
            AppUtils.getInstance().getUserAccountManager().guestLogin(null);
        }
    }

    public void sendWidgetUpdate() {
        // Skips the first call and sends APPWIDGET_UPDATE to each widget provider on every later
        // one. Android 8 and newer give no implicit broadcast to a manifest receiver, so each
        // provider is named.
        if (++widgetUpdateCount == 1)
            return;

        Intent widgetIntent = new Intent();
        widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        widgetIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        widgetIntent.setClass(application, AppWidget.class);
        application.sendBroadcast(widgetIntent);
        // A copy keeps the action and flags and is retargeted at the second provider.
        application.sendBroadcast(new Intent(widgetIntent).setClass(application, AppWidgetSecond.class));
    }
}
