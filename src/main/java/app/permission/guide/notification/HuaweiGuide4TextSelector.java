/*
 * When run, moves the selected state between two text views: tv1 becomes selected and tv2
 * unselected. Each lookup is checked separately, so a missing view skips only its own step. It
 * must run on the view's UI thread.
 */
package app.permission.guide.notification;

import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei4;

import kotlin.jvm.internal.Intrinsics;

public final class HuaweiGuide4TextSelector implements Runnable {

    public final NotiSetGuideViewByHuawei4 guideView;

    @Override
    public final void run() {
        NotiSetGuideViewByHuawei4 guideView = this.guideView;
        int id = NotiSetGuideViewByHuawei4.classInitMarker;
        // Throws if the captured guide view is null.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        TextView view = (TextView) guideView.findCachedViewById(R.id.tv1);
        if (view != null) {
            view.setSelected(true);
        }
        // Clearing tv2 after setting tv1 leaves at most the first of the two selected, whatever
        // their earlier state.
        TextView view2 = (TextView) guideView.findCachedViewById(R.id.tv2);
        if (view2 != null) {
            view2.setSelected(false);
        }

    }

    public HuaweiGuide4TextSelector(NotiSetGuideViewByHuawei4 notiSetGuideViewByHuawei4) {
        this.guideView = notiSetGuideViewByHuawei4;
    }
}
