/*
 * Moves the OPPO notification guide from guideView1 to guideView2. It hides the first view, shows
 * the second and only then plays the second view's animation, which is the reverse of the order
 * OppoGuideShowRunnable uses. Views are fetched through the activity's cached lookup and skipped
 * if missing.
 */
package app.permission.guide;

import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.PermissionGuideActivity;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_1;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_2;

public final class OppoGuideSwitchRunnable implements Runnable {
    public final PermissionGuideActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        PermissionGuideActivity activity = this.activity;
        LinearLayout guideView1 = (NotiSetGuideViewByOPPO9_1) activity._$_findCachedViewById(R.id.guideView1);
        if (guideView1 != null) {
            guideView1.setVisibility(View.GONE);
        }
        LinearLayout guideView2 = (NotiSetGuideViewByOPPO9_2) activity._$_findCachedViewById(R.id.guideView2);
        if (guideView2 != null) {
            guideView2.setVisibility(View.VISIBLE);
        }
        // A third lookup fetches guideView2 with the type that has playGuideAnimation, after it
        // has been made visible.
        NotiSetGuideViewByOPPO9_2 secondGuide = (NotiSetGuideViewByOPPO9_2) activity._$_findCachedViewById(R.id.guideView2);
        if (secondGuide != null) {
            secondGuide.playGuideAnimation();
        }
    }

    public OppoGuideSwitchRunnable(PermissionGuideActivity permissionGuideActivity) {
        this.activity = permissionGuideActivity;
    }
}
