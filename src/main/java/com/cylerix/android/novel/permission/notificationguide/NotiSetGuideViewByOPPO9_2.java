/*
 * Second card of its series: step line tvContent, picture imageView7 showing tick_2, a card-wide
 * click listener and a close handler. startGuideAnimation only delegates to playGuideAnimation,
 * which queues one tick task 600 ms later, so both entry points behave the same.
 */
package com.cylerix.android.novel.permission.notificationguide;

import android.content.Context;
import android.util.AttributeSet;

import com.cylerix.android.novel.R;

import app.permission.guide.notification.*;

/** OPPO (ColorOS 9) guide, second card: the allow switch, ticked by the animation. */
public class NotiSetGuideViewByOPPO9_2 extends NotiSetGuideView {
    public static int classInitMarker;

    public NotiSetGuideViewByOPPO9_2(Context context) {
        this(context, null);
    }

    public NotiSetGuideViewByOPPO9_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void render() {
        addStep(R.id.tvContent, R.string.guide_notice_step_allow);
        addImage(R.id.imageView7, R.drawable.tick_2);
        setOnClickListener(OppoGuide92NoOpClick.instance);
        closeButton().setOnClickListener(new OppoGuide92CloseClick(this));
    }

    /** Ticks the allow switch after a short delay. */
    public void playGuideAnimation() {
        postDelayed(new OppoGuide92TickSelector(this), STEP_DELAY_MS);
    }

    @Override
    public void startGuideAnimation() {
        // Callers holding this concrete type can call playGuideAnimation directly. Each call, from
        // either entry point, queues one more task.
        playGuideAnimation();
    }
}
