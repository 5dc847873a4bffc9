// Stand-in for gotev android-upload-service 3.x: not the real library; only the members this app calls.
package net.gotev.uploadservice;

import android.app.PendingIntent;

/** The notification settings of one upload status (in progress, completed, error, cancelled). */
public class UploadNotificationStatusConfig {

    public String title = "File Upload";
    public PendingIntent clickIntent;
    public boolean autoClear = false;
}
