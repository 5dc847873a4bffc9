/*
 * A shared, stateless click listener. Its tap does nothing beyond reading a static field of the
 * guide view class.
 */
package app.permission.guide.notification;

import android.view.View;

import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_1;

public final class OppoGuide91NoOpClick implements View.OnClickListener {

    /**
     * Created once in the static initializer, so every user shares this one object.
     */
    public static final OppoGuide91NoOpClick instance;

    @Override
    public final void onClick(View view) {
        int id = NotiSetGuideViewByOPPO9_1.classInitMarker;
    }

    static {
        instance = new OppoGuide91NoOpClick();
    }
}
