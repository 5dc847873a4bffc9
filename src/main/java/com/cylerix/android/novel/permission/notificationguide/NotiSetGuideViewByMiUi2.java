/*
 * Second card of its series: step lines view1 (allow) and view5 (banner), plus a close handler
 * bound to this card. startGuideAnimation queues the text task at 600 ms and the view task at 1200
 * ms after the call.
 */
package com.cylerix.android.novel.permission.notificationguide;

import android.content.Context;
import android.util.AttributeSet;

import com.cylerix.android.novel.R;

import app.permission.guide.notification.*;

/** MIUI guide, second card: allow notifications, then the banner option. */
public class NotiSetGuideViewByMiUi2 extends NotiSetGuideView {
    public static int classInitMarker;

    public NotiSetGuideViewByMiUi2(Context context) {
        this(context, null);
    }

    public NotiSetGuideViewByMiUi2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void render() {
        addStep(R.id.view1, R.string.guide_notice_step_allow);
        addStep(R.id.view5, R.string.guide_notice_step_banner);
        closeButton().setOnClickListener(new MiUiGuide2CloseClick(this));
    }

    @Override
    public void startGuideAnimation() {
        postDelayed(new MiUiGuide2TextSelector(this), STEP_DELAY_MS);
        // 2 * STEP_DELAY_MS keeps the second change one step after the first, so changing
        // STEP_DELAY_MS moves both changes.
        postDelayed(new MiUiGuide2ViewSelector(this), 2 * STEP_DELAY_MS);
    }
}
