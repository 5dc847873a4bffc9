/*
 * Forwards a tap to the guide view's click listener, with the close image view (R.id.ivClose) as
 * the argument. Taps for which AppUtils.isFastClick() returns true are dropped first, so quick
 * repeated taps do not reach the listener again.
 */
package app.permission.guide.notification;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_2;

import app.util3.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class OppoGuide92CloseClick implements View.OnClickListener {

    public final NotiSetGuideViewByOPPO9_2 guideView;

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByOPPO9_2 guideView = this.guideView;
        int id = NotiSetGuideViewByOPPO9_2.classInitMarker;
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        // The fast-click check runs before the listener lookup, so a dropped tap changes nothing.
        if (!AppUtils.isFastClick()) {
            View.OnClickListener onClickListener = guideView.getClickListener();
            if (onClickListener != null) {
                // The cast throws ClassCastException if the view under this id is not an
                // AppCompatImageView. A missing view passes null.
                onClickListener.onClick((AppCompatImageView) guideView.findCachedViewById(R.id.ivClose));
                return;
            }
        }
    }

    public OppoGuide92CloseClick(NotiSetGuideViewByOPPO9_2 notiSetGuideViewByOPPO9_2) {
        this.guideView = notiSetGuideViewByOPPO9_2;
    }
}
