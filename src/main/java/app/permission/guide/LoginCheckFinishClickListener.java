/*
 * Finishes the permission guide activity when tapped, ignoring any tap for which
 * AppUtils.isFastClick() returns true.
 */
package app.permission.guide;

import android.view.View;

import app.util3.AppUtils;

import com.cylerix.android.novel.permission.PermissionGuideActivity;

public final class LoginCheckFinishClickListener implements View.OnClickListener {
    public final PermissionGuideActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PermissionGuideActivity activity = this.activity;
        // A tap judged fast leaves the screen open, so a later tap is needed to close it.
        if (!AppUtils.isFastClick()) {
            activity.finish();
        }
    }

    public LoginCheckFinishClickListener(PermissionGuideActivity permissionGuideActivity) {
        this.activity = permissionGuideActivity;
    }
}
