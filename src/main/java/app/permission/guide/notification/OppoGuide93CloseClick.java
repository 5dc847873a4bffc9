/*
 * Passes a tap to the guide view's click listener, always with the close image view (R.id.ivClose)
 * as the clicked view. If the guide view has no listener, the tap does nothing.
 */
package app.permission.guide.notification;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_3;

import kotlin.jvm.internal.Intrinsics;

public final class OppoGuide93CloseClick implements View.OnClickListener {

    public final NotiSetGuideViewByOPPO9_3 guideView;

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByOPPO9_3 guideView = this.guideView;
        int id = NotiSetGuideViewByOPPO9_3.classInitMarker;
        // Throws if the held guide view is null.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        View.OnClickListener onClickListener = guideView.getClickListener();
        if (onClickListener != null) {
            // A view of another type under this id makes the cast throw ClassCastException. A
            // missing view passes null.
            onClickListener.onClick((AppCompatImageView) guideView.findCachedViewById(R.id.ivClose));
        }

    }

    public OppoGuide93CloseClick(NotiSetGuideViewByOPPO9_3 notiSetGuideViewByOPPO9_3) {
        this.guideView = notiSetGuideViewByOPPO9_3;
    }
}
