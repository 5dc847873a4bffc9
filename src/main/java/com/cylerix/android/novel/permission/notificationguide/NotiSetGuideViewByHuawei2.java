/*
 * Second card of this series: step line tv1 and a 40x24 dp tick_2 picture, ivContent, plus a close
 * handler bound to this card. startGuideAnimation posts a single task, so exactly one change
 * happens 600 ms after the call.
 */
package com.cylerix.android.novel.permission.notificationguide;

import android.content.Context;
import android.util.AttributeSet;

import com.cylerix.android.novel.R;

import app.permission.guide.notification.*;

/** Huawei guide, step 2: the notification management entry, highlighted by the animation. */
public class NotiSetGuideViewByHuawei2 extends NotiSetGuideView {
    public static int classInitMarker;

    public NotiSetGuideViewByHuawei2(Context context) {
        this(context, null);
    }

    public NotiSetGuideViewByHuawei2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void render() {
        addStep(R.id.tv1, R.string.guide_notice_step_notification);
        addImage(R.id.ivContent, R.drawable.tick_2);
        closeButton().setOnClickListener(new HuaweiGuide2CloseClick(this));
    }

    @Override
    public void startGuideAnimation() {
        // postDelayed queues the task on the view's UI thread. Calling this again before the task
        // runs queues a second task.
        postDelayed(new HuaweiGuide2ContentSelector(this), STEP_DELAY_MS);
    }
}
