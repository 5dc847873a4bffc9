/*
 * When run, marks the guide view's text view R.id.view5 as selected, so state-dependent styling
 * for selection applies. If the lookup returns null, nothing changes. It must run on the UI
 * thread.
 */
package app.permission.guide.notification;

import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi2;

import kotlin.jvm.internal.Intrinsics;

public final class MiUiGuide2ViewSelector implements Runnable {

    public final NotiSetGuideViewByMiUi2 guideView;

    @Override
    public final void run() {
        NotiSetGuideViewByMiUi2 guideView = this.guideView;
        int id = NotiSetGuideViewByMiUi2.classInitMarker;
        // Throws if the held guide view is null.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        TextView textView = (TextView) guideView.findCachedViewById(R.id.view5);
        if (textView != null) {
            textView.setSelected(true);
        }

    }

    public MiUiGuide2ViewSelector(NotiSetGuideViewByMiUi2 notiSetGuideViewByMiUi2) {
        this.guideView = notiSetGuideViewByMiUi2;
    }
}
