/*
 * Finishes the permission guide activity on a tap unless AppUtils.isFastClick() reports the tap as
 * a fast repeat.
 */
package app.permission.guide;

import android.view.View;

import app.util3.AppUtils;

import com.cylerix.android.novel.permission.PermissionGuideActivity;

public final class LoginCheckClickListener implements View.OnClickListener {
    public final PermissionGuideActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PermissionGuideActivity activity = this.activity;
        // When isFastClick() returns true, the tap is ignored and the activity stays open.
        if (!AppUtils.isFastClick()) {
            activity.finish();
        }
    }

    public LoginCheckClickListener(PermissionGuideActivity permissionGuideActivity) {
        this.activity = permissionGuideActivity;
    }
}
