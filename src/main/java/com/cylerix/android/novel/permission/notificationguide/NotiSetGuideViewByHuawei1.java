/*
 * First card of this series: one step line, tv1, under the title, and a close handler built with
 * this card. It does not override startGuideAnimation, and its view keeps no state of its own.
 */
package com.cylerix.android.novel.permission.notificationguide;

import android.content.Context;
import android.util.AttributeSet;

import com.cylerix.android.novel.R;

import app.permission.guide.notification.*;

/** Huawei guide, step 1: open the app's page in Settings. */
public class NotiSetGuideViewByHuawei1 extends NotiSetGuideView {
    public static int classInitMarker;

    public NotiSetGuideViewByHuawei1(Context context) {
        this(context, null);
    }

    public NotiSetGuideViewByHuawei1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void render() {
        addStep(R.id.tv1, R.string.guide_notice_step_settings);
        closeButton().setOnClickListener(new HuaweiGuide1CloseClick(this));
    }
}
