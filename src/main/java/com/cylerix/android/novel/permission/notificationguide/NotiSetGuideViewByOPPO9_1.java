/*
 * First card of its series: step line tvContent with the notification text, a click listener on
 * the whole card, and a close handler on ivClose. startGuideAnimation queues one text task that
 * runs 600 ms later.
 */
package com.cylerix.android.novel.permission.notificationguide;

import android.content.Context;
import android.util.AttributeSet;

import com.cylerix.android.novel.R;

import app.permission.guide.notification.*;

/** OPPO (ColorOS 9) guide, first card: the notification entry. */
public class NotiSetGuideViewByOPPO9_1 extends NotiSetGuideView {
    public static int classInitMarker;

    public NotiSetGuideViewByOPPO9_1(Context context) {
        this(context, null);
    }

    public NotiSetGuideViewByOPPO9_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void render() {
        addStep(R.id.tvContent, R.string.guide_notice_step_notification);
        // The card's own clicks go to one shared static listener instance. A tap on ivClose goes
        // to that icon's own listener instead, because the clickable child receives the touch
        // first.
        setOnClickListener(OppoGuide91NoOpClick.instance);
        closeButton().setOnClickListener(new OppoGuide91CloseClick(this));
    }

    @Override
    public void startGuideAnimation() {
        postDelayed(new OppoGuide91TextSelector(this), STEP_DELAY_MS);
    }
}
