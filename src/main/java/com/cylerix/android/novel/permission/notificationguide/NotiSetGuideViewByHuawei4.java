/*
 * Fourth card of this series: two step lines, tv1 with the allow text and then tv2 with the banner
 * text, in that order under the title, plus a close handler. startGuideAnimation posts one task
 * that runs 600 ms after the call.
 */
package com.cylerix.android.novel.permission.notificationguide;

import android.content.Context;
import android.util.AttributeSet;

import com.cylerix.android.novel.R;

import app.permission.guide.notification.*;

/** Huawei guide, step 4: the banner and lock-screen options; the first is highlighted. */
public class NotiSetGuideViewByHuawei4 extends NotiSetGuideView {
    public static int classInitMarker;

    public NotiSetGuideViewByHuawei4(Context context) {
        this(context, null);
    }

    public NotiSetGuideViewByHuawei4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void render() {
        addStep(R.id.tv1, R.string.guide_notice_step_allow);
        addStep(R.id.tv2, R.string.guide_notice_step_banner);
        closeButton().setOnClickListener(new HuaweiGuide4CloseClick(this));
    }

    @Override
    public void startGuideAnimation() {
        // Only one task is queued here, while the two-step cards queue a second task at twice the
        // delay.
        postDelayed(new HuaweiGuide4TextSelector(this), STEP_DELAY_MS);
    }
}
