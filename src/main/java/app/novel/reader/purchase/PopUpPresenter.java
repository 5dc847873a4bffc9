/*
 * Drives a start-up chain for a book-detail view: a pop-up is shown, its dismissal leads to a
 * notification-permission check, and that check leads on to a version check. For non-paying users
 * past first install, checkVersion also stops the task loader and watches the task list through
 * TaskObserver. It then requests version info and hands it on to VersionCallback. The newUser
 * field is shared with NewUserCallback, which stores a deferred jump, and with
 * HistoryRecordCallback, which uses that jump and clears it.
 */
package app.novel.reader.purchase;

import android.content.DialogInterface;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novelcore.book.entity.BookNewUser;
import com.cylerix.android.novelcore.config.entity.PopUpInfo;

import java.util.HashMap;
import java.util.Objects;

import app.util3.mvp.BasePresenter;
import app.util3.tools.PermissionUtils;
import app.core.CoreModule;
import app.novel.analytics.AgentHelper;
import app.novel.config.ConfigManager;
import app.core.http.HttpClient;
import app.settings.ApiConfig;
import app.settings.UserSettings;
import app.main.AppSession;
import app.home.handlers.BookDetailView;
import app.home.handlers.CommentAdapter;
import app.permission.guide.notification.NotificationPermissionDialog;
import app.novel.sign.callback.TaskManager;
import g.e.a.d.prompt.UserStatusHelper;

public class PopUpPresenter<T extends BookDetailView> extends BasePresenter<T> {
    /**
     * Set only when the reader screen was running as the jump arrived; null means no jump is
     * pending.
     */
    public BookNewUser newUser;

    public void checkVersion() {
        if (!UserStatusHelper.instance.isPayer() && !UserSettings.getInstance().isFirstInstall(AppSession.instance.application)) {
            if (!(this.view == null || this.view.get() == null)) {
                TaskManager.INSTANCE.setLoading(false);
                // Runs only while the view is attached; the version request below is made either
                // way.
                TaskManager.INSTANCE.getAllTasks().observe(this.view.get().observeBooks(), new TaskObserver(this));
            }
        }
        ConfigManager configManager = CoreModule.getInstance().getConfigManager();
        VersionCallback versionCallback = new VersionCallback(this);
        Objects.requireNonNull(configManager);
        String primaryApiUrl = ApiConfig.primaryApiUrl;
        HashMap<String, Object> params = new HashMap<>();
        // The request carries an empty parameter map; the config-layer callback is given the
        // ConfigManager and this presenter's VersionCallback, which shows the result on the view.
        HttpClient.getInstance().get("/sys/version", params, new app.novel.config.VersionCallback(configManager, versionCallback));
    }

    public void showPopUp(FragmentActivity activity, PopUpInfo popUpInfo) {
        // A missing, finishing or destroyed activity gets no pop-up and so no dismiss listener,
        // which ends the chain here.
        if (activity != null && !activity.isFinishing()) {
            if (!activity.isDestroyed()) {
                CommentAdapter.show(activity, popUpInfo).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface it) {
                        PopUpPresenter.this.checkNotificationPermission(activity);
                    }
                });
            }
        }
    }

    public void checkNotificationPermission(FragmentActivity activity) {
        // API level 33 and up need the runtime POST_NOTIFICATIONS grant: granted or skipped goes
        // to the version check, and denied falls back to the notice. Older levels go straight to
        // the notice, which checks whether notifications are enabled.
        if (Build.VERSION.SDK_INT >= 33) {
            final FragmentActivity fragmentActivity = activity;
            PermissionUtils.request(activity, new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    PopUpPresenter.this.checkVersion();
                }

                @Override
                public void onSkipped() {
                    PopUpPresenter.this.checkVersion();
                }

                @Override
                public void onDenied() {
                    PopUpPresenter.this.showNotificationNotice(fragmentActivity);
                }
            }, "android.permission.POST_NOTIFICATIONS");
            return;
        }
        showNotificationNotice(activity);
    }

    public void showNotificationNotice(FragmentActivity activity) {
        // A missing activity counts as notifications being disabled
        boolean notificationsEnabled = false;
        if (activity != null) {
            if (NotificationManagerCompat.from(activity.getApplicationContext()).areNotificationsEnabled()) {
                notificationsEnabled = true;
            }
        }
        if (notificationsEnabled) {
            checkVersion();
            return;
        }
        AgentHelper.getInstance().logAllEvent("Noticegrant_Show");
        NotificationPermissionDialog dialog = new NotificationPermissionDialog(activity);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 is WindowManager.LayoutParams.MATCH_PARENT, so the dialog fills the window's width.
        layoutParams.width = -1;
        Window window2 = dialog.getWindow();
        window2.setAttributes(layoutParams);
        dialog.listener = new GuideCloseCallback(activity, this);
    }

    /** The notification-permission dialog was closed: the version check it held back runs now. */
    public void onNotificationDialogClosed() {
        checkVersion();
    }
}
