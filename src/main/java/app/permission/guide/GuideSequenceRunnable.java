/*
 * Moves a stepped guide from the second view in a shared list to the third and starts the third
 * view's animation. It then schedules GuideStepRunnable on guideView3 to move on to the fourth
 * view three seconds later. The list must hold at least three entries, each a
 * ClickableLinearLayout or null.
 */
package app.permission.guide;

import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.PermissionGuideActivity;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_3;

import app.permission.guide.notification.ClickableLinearLayout;

import java.util.ArrayList;

public final class GuideSequenceRunnable implements Runnable {
    public final PermissionGuideActivity activity;
    public final ArrayList views;

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList views = this.views;
        PermissionGuideActivity activity = this.activity;
        // Null entries are skipped. Index 1 is hidden before index 2 is shown, so only one step is
        // visible at a time.
        LinearLayout current = (ClickableLinearLayout) views.get(1);
        if (current != null) {
            current.setVisibility(View.GONE);
        }
        LinearLayout next = (ClickableLinearLayout) views.get(2);
        if (next != null) {
            next.setVisibility(View.VISIBLE);
        }
        ClickableLinearLayout nextGuide = (ClickableLinearLayout) views.get(2);
        if (nextGuide != null) {
            nextGuide.startGuideAnimation();
        }
        // Advance to the following guide step after three seconds
        LinearLayout guideView3 = (NotiSetGuideViewByOPPO9_3) activity._$_findCachedViewById(R.id.guideView3);
        // If guideView3 is absent, nothing is scheduled and the guide stays on the third step.
        if (guideView3 != null) {
            guideView3.postDelayed(new GuideStepRunnable(views), 3000L);
        }
    }

    public GuideSequenceRunnable(ArrayList arrayList, PermissionGuideActivity permissionGuideActivity) {
        this.views = arrayList;
        this.activity = permissionGuideActivity;
    }
}
