/*
 * Runs the first move of the stepped guide: the view at index 0 is hidden, and the view at index 1
 * is shown and animated. Three seconds later, the Runnable held in a shared Kotlin reference is
 * posted on guideView3. That reference is read when run() executes, not when this object is built,
 * so its creator can fill it after constructing this runnable.
 */
package app.permission.guide;

import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.PermissionGuideActivity;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_3;

import app.permission.guide.notification.ClickableLinearLayout;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

public final class GuideSwitchRunnable implements Runnable {
    public final ArrayList views;
    public final PermissionGuideActivity activity;
    /**
     * A mutable holder shared with the creator. Its element is cast to Runnable when used, so
     * anything else stored there fails the cast.
     */
    public final Ref.ObjectRef guideRunnable;

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList views = this.views;
        PermissionGuideActivity activity = this.activity;
        Ref.ObjectRef guideRunnable = this.guideRunnable;
        LinearLayout current = (ClickableLinearLayout) views.get(0);
        if (current != null) {
            current.setVisibility(View.GONE);
        }
        LinearLayout next = (ClickableLinearLayout) views.get(1);
        if (next != null) {
            next.setVisibility(View.VISIBLE);
        }
        ClickableLinearLayout nextGuide = (ClickableLinearLayout) views.get(1);
        if (nextGuide != null) {
            nextGuide.startGuideAnimation();
        }
        // Run the captured follow-up step after three seconds
        LinearLayout guideView3 = (NotiSetGuideViewByOPPO9_3) activity._$_findCachedViewById(R.id.guideView3);
        // The delay runs on guideView3's message queue. Without that view, the follow-up step is
        // never posted.
        if (guideView3 != null) {
            guideView3.postDelayed((Runnable) guideRunnable.element, 3000L);
        }
    }

    public GuideSwitchRunnable(ArrayList arrayList, PermissionGuideActivity permissionGuideActivity, Ref.ObjectRef objectRef) {
        this.views = arrayList;
        this.activity = permissionGuideActivity;
        this.guideRunnable = objectRef;
    }
}
