/*
 * Second card for other systems: one step line, tvContent, with the settings text and a close
 * handler bound to this card. Unlike NotiSetGuideViewByUnknownRom, it sets no card-wide listener
 * and does not override startGuideAnimation.
 */
package com.cylerix.android.novel.permission.notificationguide;

import android.content.Context;
import android.util.AttributeSet;

import com.cylerix.android.novel.R;

import app.permission.guide.notification.*;

/** Guide for other systems (Android 9 and later): allow notifications in the app's settings. */
public class NotiSetGuideViewByUnknownRom9_2 extends NotiSetGuideView {
    public static int classInitMarker;

    public NotiSetGuideViewByUnknownRom9_2(Context context) {
        this(context, null);
    }

    public NotiSetGuideViewByUnknownRom9_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void render() {
        addStep(R.id.tvContent, R.string.guide_notice_step_settings);
        closeButton().setOnClickListener(new UnknownRomGuide92CloseClick(this));
    }
}
