/*
 * When run, sets the selected state on the guide view's text view R.id.view3, so selected-state
 * styling takes effect. If the lookup returns null, nothing happens. It must run on the UI thread.
 */
package app.permission.guide.notification;

import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_3;

import kotlin.jvm.internal.Intrinsics;

public final class OppoGuide93ViewSelector implements Runnable {

    public final NotiSetGuideViewByOPPO9_3 guideView;

    @Override
    public final void run() {
        NotiSetGuideViewByOPPO9_3 guideView = this.guideView;
        int id = NotiSetGuideViewByOPPO9_3.classInitMarker;
        // Throws if the held guide view is null.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        TextView textView = (TextView) guideView.findCachedViewById(R.id.view3);
        if (textView != null) {
            textView.setSelected(true);
        }

    }

    public OppoGuide93ViewSelector(NotiSetGuideViewByOPPO9_3 notiSetGuideViewByOPPO9_3) {
        this.guideView = notiSetGuideViewByOPPO9_3;
    }
}
