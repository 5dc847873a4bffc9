/*
 * When run, marks the text view R.id.view2 of the guide view as selected, so styling tied to the
 * selected state applies. If the view is not found, nothing happens. It must run on the UI thread.
 */
package app.permission.guide.notification;

import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi1;

import kotlin.jvm.internal.Intrinsics;

public final class MiUiGuide1TextSelector implements Runnable {

    public final NotiSetGuideViewByMiUi1 guideView;

    @Override
    public final void run() {
        NotiSetGuideViewByMiUi1 guideView = this.guideView;
        int id = NotiSetGuideViewByMiUi1.classInitMarker;
        // Throws if the captured guide view is null.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        TextView textView = (TextView) guideView.findCachedViewById(R.id.view2);
        if (textView != null) {
            textView.setSelected(true);
        }

    }

    public MiUiGuide1TextSelector(NotiSetGuideViewByMiUi1 notiSetGuideViewByMiUi1) {
        this.guideView = notiSetGuideViewByMiUi1;
    }
}
