/*
 * Third card of this series: a single step line, tv1, with the allow text and a close handler
 * built with this card. It adds no picture and does not override startGuideAnimation.
 */
package com.cylerix.android.novel.permission.notificationguide;

import android.content.Context;
import android.util.AttributeSet;

import com.cylerix.android.novel.R;

import app.permission.guide.notification.*;

/** Huawei guide, step 3: allow notifications. */
public class NotiSetGuideViewByHuawei3 extends NotiSetGuideView {
    public static int classInitMarker;

    public NotiSetGuideViewByHuawei3(Context context) {
        this(context, null);
    }

    public NotiSetGuideViewByHuawei3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void render() {
        addStep(R.id.tv1, R.string.guide_notice_step_allow);
        closeButton().setOnClickListener(new HuaweiGuide3CloseClick(this));
    }
}
