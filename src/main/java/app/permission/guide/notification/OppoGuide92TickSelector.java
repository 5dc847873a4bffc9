/*
 * When run, replaces the image of the guide view's R.id.imageView7 with the R.drawable.tick_2
 * resource. If the view is not found, nothing changes. It must run on the UI thread.
 */
package app.permission.guide.notification;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_2;

import kotlin.jvm.internal.Intrinsics;

public final class OppoGuide92TickSelector implements Runnable {

    public final NotiSetGuideViewByOPPO9_2 guideView;

    @Override
    public final void run() {
        NotiSetGuideViewByOPPO9_2 guideView = this.guideView;
        int id = NotiSetGuideViewByOPPO9_2.classInitMarker;
        // Throws if the captured guide view is null.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        // The cast throws ClassCastException if the view under R.id.imageView7 is not an
        // AppCompatImageView.
        AppCompatImageView appCompatImageView = (AppCompatImageView) guideView.findCachedViewById(R.id.imageView7);
        if (appCompatImageView != null) {
            appCompatImageView.setImageResource(R.drawable.tick_2);
        }

    }

    public OppoGuide92TickSelector(NotiSetGuideViewByOPPO9_2 notiSetGuideViewByOPPO9_2) {
        this.guideView = notiSetGuideViewByOPPO9_2;
    }
}
