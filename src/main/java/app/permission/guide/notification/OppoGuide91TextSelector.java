/*
 * When run, marks the guide view's text view R.id.tvContent as selected, so selected-state styling
 * applies. A missing view is skipped, and the call must run on the UI thread.
 */
package app.permission.guide.notification;

import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_1;

import kotlin.jvm.internal.Intrinsics;

public final class OppoGuide91TextSelector implements Runnable {

    public final NotiSetGuideViewByOPPO9_1 guideView;

    @Override
    public final void run() {
        NotiSetGuideViewByOPPO9_1 guideView = this.guideView;
        int id = NotiSetGuideViewByOPPO9_1.classInitMarker;
        // Throws if the captured guide view is null.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        TextView textView = (TextView) guideView.findCachedViewById(R.id.tvContent);
        if (textView != null) {
            textView.setSelected(true);
        }

    }

    public OppoGuide91TextSelector(NotiSetGuideViewByOPPO9_1 notiSetGuideViewByOPPO9_1) {
        this.guideView = notiSetGuideViewByOPPO9_1;
    }
}
