/*
 * Finishes the permission guide activity when the next control is tapped.
 */
package app.permission.guide;

import android.view.View;

import com.cylerix.android.novel.permission.PermissionGuideActivity;

public final class NextClickListener implements View.OnClickListener {
    /**
     * The activity closed by every tap; it is set by the constructor.
     */
    public final PermissionGuideActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PermissionGuideActivity activity = this.activity;
        activity.finish();
    }

    public NextClickListener(PermissionGuideActivity permissionGuideActivity) {
        this.activity = permissionGuideActivity;
    }
}
