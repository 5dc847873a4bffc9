// Stand-in for gotev android-upload-service 3.x: not the real library; only the members this app calls.
package net.gotev.uploadservice;

import android.app.PendingIntent;

/** Settings of the notification shown while an upload runs. */
public class UploadNotificationConfig {

    private String notificationChannelId;
    private final UploadNotificationStatusConfig progress = new UploadNotificationStatusConfig();
    private final UploadNotificationStatusConfig completed = new UploadNotificationStatusConfig();
    private final UploadNotificationStatusConfig error = new UploadNotificationStatusConfig();
    private final UploadNotificationStatusConfig cancelled = new UploadNotificationStatusConfig();

    /**
     * Empty here. The library's constructor also gives each status its default notification
     * message, which this stub leaves unset.
     */
    public UploadNotificationConfig() {
    }

    public final UploadNotificationConfig setNotificationChannelId(String channelId) {
        this.notificationChannelId = channelId;
        return this;
    }

    public final UploadNotificationConfig setTitleForAllStatuses(String title) {
        progress.title = title;
        completed.title = title;
        error.title = title;
        cancelled.title = title;
        return this;
    }

    public final UploadNotificationConfig setClickIntentForAllStatuses(PendingIntent clickIntent) {
        progress.clickIntent = clickIntent;
        completed.clickIntent = clickIntent;
        error.clickIntent = clickIntent;
        cancelled.clickIntent = clickIntent;
        return this;
    }

    public UploadNotificationStatusConfig getCompleted() {
        return completed;
    }
}
