/*
 * Switches the two-part MiUi notification guide from its first view to its second. It hides
 * guideViewMiUi1, shows guideViewMiUi2 and then starts the second view's animation. Each view is
 * fetched through the activity's cached lookup, and any view that is missing is skipped.
 */
package app.permission.guide;

import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.PermissionGuideActivity;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi1;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi2;

public final class MiUiGuideRunnable implements Runnable {
    public final PermissionGuideActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        PermissionGuideActivity activity = this.activity;
        LinearLayout firstGuide = (NotiSetGuideViewByMiUi1) activity._$_findCachedViewById(R.id.guideViewMiUi1);
        if (firstGuide != null) {
            firstGuide.setVisibility(View.GONE);
        }
        LinearLayout secondGuide = (NotiSetGuideViewByMiUi2) activity._$_findCachedViewById(R.id.guideViewMiUi2);
        if (secondGuide != null) {
            secondGuide.setVisibility(View.VISIBLE);
        }
        // The second view is shown before its animation starts. A third lookup fetches it with the
        // type that has startGuideAnimation.
        NotiSetGuideViewByMiUi2 miUiGuide = (NotiSetGuideViewByMiUi2) activity._$_findCachedViewById(R.id.guideViewMiUi2);
        if (miUiGuide != null) {
            miUiGuide.startGuideAnimation();
        }
    }

    public MiUiGuideRunnable(PermissionGuideActivity permissionGuideActivity) {
        this.activity = permissionGuideActivity;
    }
}
