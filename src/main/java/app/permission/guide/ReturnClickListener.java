/*
 * Leaves the permission guide screen when the return control is tapped, by finishing the held
 * activity.
 */
package app.permission.guide;

import android.view.View;

import com.cylerix.android.novel.permission.PermissionGuideActivity;

public final class ReturnClickListener implements View.OnClickListener {
    /**
     * The activity this listener closes; it is fixed at construction.
     */
    public final PermissionGuideActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PermissionGuideActivity activity = this.activity;
        activity.finish();
    }

    public ReturnClickListener(PermissionGuideActivity permissionGuideActivity) {
        this.activity = permissionGuideActivity;
    }
}
