/*
 * Third card of its series: step lines view2 (banner) and view3 (lock screen), a card-wide click
 * listener and a close handler. startGuideAnimation queues a text task at 600 ms and a view task
 * at 1200 ms, both counted from the call.
 */
package com.cylerix.android.novel.permission.notificationguide;

import android.content.Context;
import android.util.AttributeSet;

import com.cylerix.android.novel.R;

import app.permission.guide.notification.*;

/** OPPO (ColorOS 9) guide, third card: the banner, then the lock-screen option. */
public class NotiSetGuideViewByOPPO9_3 extends NotiSetGuideView {
    public static int classInitMarker;

    public NotiSetGuideViewByOPPO9_3(Context context) {
        this(context, null);
    }

    public NotiSetGuideViewByOPPO9_3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void render() {
        addStep(R.id.view2, R.string.guide_notice_step_banner);
        addStep(R.id.view3, R.string.guide_notice_step_lock);
        // Like the other cards of this series, it uses one shared static listener instance rather
        // than a new one per card.
        setOnClickListener(OppoGuide93NoOpClick.instance);
        closeButton().setOnClickListener(new OppoGuide93CloseClick(this));
    }

    @Override
    public void startGuideAnimation() {
        postDelayed(new OppoGuide93TextSelector(this), STEP_DELAY_MS);
        postDelayed(new OppoGuide93ViewSelector(this), 2 * STEP_DELAY_MS);
    }
}
