/*
 * When run, marks the guide view's text view R.id.tvContent as selected, so any styling keyed to
 * the selected state applies. A missing view is skipped. Because it touches a view, it must run on
 * the UI thread.
 */
package app.permission.guide.notification;

import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByUnknownRom;

import kotlin.jvm.internal.Intrinsics;

public final class UnknownRomGuideTextSelector implements Runnable {

    public final NotiSetGuideViewByUnknownRom guideView;

    @Override
    public final void run() {
        NotiSetGuideViewByUnknownRom guideView = this.guideView;
        int id = NotiSetGuideViewByUnknownRom.classInitMarker;
        // Throws if the captured guide view is null.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        TextView textView = (TextView) guideView.findCachedViewById(R.id.tvContent);
        if (textView != null) {
            textView.setSelected(true);
        }

    }

    public UnknownRomGuideTextSelector(NotiSetGuideViewByUnknownRom notiSetGuideViewByUnknownRom) {
        this.guideView = notiSetGuideViewByUnknownRom;
    }
}
