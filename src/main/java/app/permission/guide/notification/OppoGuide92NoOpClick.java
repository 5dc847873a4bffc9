/*
 * A shared, stateless click listener. A tap only reads a static field of the guide view class and
 * has no other effect.
 */
package app.permission.guide.notification;

import android.view.View;

import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_2;

public final class OppoGuide92NoOpClick implements View.OnClickListener {

    /**
     * Built once in the static initializer; users share this single instance.
     */
    public static final OppoGuide92NoOpClick instance;

    @Override
    public final void onClick(View view) {
        int id = NotiSetGuideViewByOPPO9_2.classInitMarker;
    }

    static {
        instance = new OppoGuide92NoOpClick();
    }
}
