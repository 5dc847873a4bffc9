/*
 * Card for systems without their own guide: one step line, tvContent, with the allow text, a
 * card-wide click listener taken from a shared static instance, and a close handler bound to this
 * card. startGuideAnimation queues one text task that runs 600 ms after the call.
 */
package com.cylerix.android.novel.permission.notificationguide;

import android.content.Context;
import android.util.AttributeSet;

import com.cylerix.android.novel.R;

import app.permission.guide.notification.*;

/** Guide for other systems: open the app's settings and allow notifications. */
public class NotiSetGuideViewByUnknownRom extends NotiSetGuideView {
    public static int classInitMarker;

    public NotiSetGuideViewByUnknownRom(Context context) {
        this(context, null);
    }

    public NotiSetGuideViewByUnknownRom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void render() {
        addStep(R.id.tvContent, R.string.guide_notice_step_allow);
        setOnClickListener(UnknownRomGuideNoOpClick.instance);
        closeButton().setOnClickListener(new UnknownRomGuideCloseClick(this));
    }

    @Override
    public void startGuideAnimation() {
        postDelayed(new UnknownRomGuideTextSelector(this), STEP_DELAY_MS);
    }
}
