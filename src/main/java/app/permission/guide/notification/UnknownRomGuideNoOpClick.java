/*
 * A shared, stateless click listener. Its tap does nothing except read a static field of the guide
 * view class.
 */
package app.permission.guide.notification;

import android.view.View;

import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByUnknownRom;

public final class UnknownRomGuideNoOpClick implements View.OnClickListener {

    /**
     * Created once in the static initializer, so callers reuse this single object instead of
     * making new ones.
     */
    public static final UnknownRomGuideNoOpClick instance;

    @Override
    public final void onClick(View view) {
        int id = NotiSetGuideViewByUnknownRom.classInitMarker;
    }

    static {
        instance = new UnknownRomGuideNoOpClick();
    }
}
