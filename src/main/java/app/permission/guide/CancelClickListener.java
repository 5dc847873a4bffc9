/*
 * Closes the permission guide screen when the bound view is tapped, by finishing the activity
 * given to the constructor.
 */
package app.permission.guide;

import android.view.View;

import com.cylerix.android.novel.permission.PermissionGuideActivity;

public final class CancelClickListener implements View.OnClickListener {
    /**
     * The one activity this listener finishes; it is fixed at construction.
     */
    public final PermissionGuideActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PermissionGuideActivity activity = this.activity;
        activity.finish();
    }

    public CancelClickListener(PermissionGuideActivity permissionGuideActivity) {
        this.activity = permissionGuideActivity;
    }
}
