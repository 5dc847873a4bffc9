/*
 * Finishes the permission guide activity when run, giving the same close action in Runnable form
 * for code that schedules work.
 */
package app.permission.guide;

import com.cylerix.android.novel.permission.PermissionGuideActivity;

public final class FinishActivityRunnable implements Runnable {
    public final PermissionGuideActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        PermissionGuideActivity activity = this.activity;
        activity.finish();
    }

    public FinishActivityRunnable(PermissionGuideActivity permissionGuideActivity) {
        this.activity = permissionGuideActivity;
    }
}
