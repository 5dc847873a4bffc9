/*
 * Leaves the permission guide screen when the home control is tapped, by finishing the held
 * activity.
 */
package app.permission.guide;

import android.view.View;

import com.cylerix.android.novel.permission.PermissionGuideActivity;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * The activity finished on tap; it is assigned once by the constructor.
     */
    public final PermissionGuideActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PermissionGuideActivity activity = this.activity;
        activity.finish();
    }

    public HomeClickListener(PermissionGuideActivity permissionGuideActivity) {
        this.activity = permissionGuideActivity;
    }
}
