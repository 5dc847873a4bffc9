/*
 * A shared, stateless click listener. A tap does nothing except read a static field of the guide
 * view class.
 */
package app.permission.guide.notification;

import android.view.View;

import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_3;

public final class OppoGuide93NoOpClick implements View.OnClickListener {

    /**
     * Created once in the static initializer and shared by every user.
     */
    public static final OppoGuide93NoOpClick instance;

    @Override
    public final void onClick(View view) {
        int id = NotiSetGuideViewByOPPO9_3.classInitMarker;
    }

    static {
        instance = new OppoGuide93NoOpClick();
    }
}
