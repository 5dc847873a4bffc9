/*
 * First card of its series: step line view2, then picture view3, and a close handler.
 * startGuideAnimation queues two tasks at the same moment, one for the text and one for the image,
 * and each delay is counted from that moment.
 */
package com.cylerix.android.novel.permission.notificationguide;

import android.content.Context;
import android.util.AttributeSet;

import com.cylerix.android.novel.R;

import app.permission.guide.notification.*;

/** MIUI guide, first card: the notification entry, then its switch, are highlighted. */
public class NotiSetGuideViewByMiUi1 extends NotiSetGuideView {
    public static int classInitMarker;

    public NotiSetGuideViewByMiUi1(Context context) {
        this(context, null);
    }

    public NotiSetGuideViewByMiUi1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void render() {
        addStep(R.id.view2, R.string.guide_notice_step_notification);
        addImage(R.id.view3, R.drawable.tick_2);
        closeButton().setOnClickListener(new MiUiGuide1CloseClick(this));
    }

    @Override
    public void startGuideAnimation() {
        // With STEP_DELAY_MS = 600, the text task runs at 600 ms and the image task at 1200 ms, so
        // the two changes are 600 ms apart. Both tasks are queued together, so neither one waits
        // for the other to finish.
        postDelayed(new MiUiGuide1TextSelector(this), STEP_DELAY_MS);
        postDelayed(new MiUiGuide1ImageSelector(this), 2 * STEP_DELAY_MS);
    }
}
