/*
 * Runs the last move of the stepped guide: the view at index 2 is hidden, and the view at index 3
 * is shown and animated. Nothing further is scheduled.
 */
package app.permission.guide;

import android.view.View;
import android.widget.LinearLayout;

import app.permission.guide.notification.ClickableLinearLayout;

import java.util.ArrayList;

public final class GuideStepRunnable implements Runnable {
    /**
     * The shared step list, which must hold at least four entries.
     */
    public final ArrayList views;

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList views = this.views;
        // Hide the third guide step and show the fourth
        LinearLayout current = (ClickableLinearLayout) views.get(2);
        if (current != null) {
            current.setVisibility(View.GONE);
        }
        LinearLayout next = (ClickableLinearLayout) views.get(3);
        if (next != null) {
            next.setVisibility(View.VISIBLE);
        }
        // The same element is fetched again as a ClickableLinearLayout so its guide animation can
        // be started.
        ClickableLinearLayout nextGuide = (ClickableLinearLayout) views.get(3);
        if (nextGuide != null) {
            nextGuide.startGuideAnimation();
        }
    }

    public GuideStepRunnable(ArrayList arrayList) {
        this.views = arrayList;
    }
}
