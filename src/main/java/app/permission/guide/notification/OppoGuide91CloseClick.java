/*
 * Relays a tap to the click listener held by the guide view, always passing the close image view
 * (R.id.ivClose) as the source. A guide view with no listener makes the tap a no-op.
 */
package app.permission.guide.notification;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByOPPO9_1;

import kotlin.jvm.internal.Intrinsics;

public final class OppoGuide91CloseClick implements View.OnClickListener {

    public final NotiSetGuideViewByOPPO9_1 guideView;

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByOPPO9_1 guideView = this.guideView;
        int id = NotiSetGuideViewByOPPO9_1.classInitMarker;
        // Throws if the captured guide view is null.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        View.OnClickListener onClickListener = guideView.getClickListener();
        if (onClickListener != null) {
            // The cast throws ClassCastException if the view under R.id.ivClose is not an
            // AppCompatImageView. A missing one passes null.
            onClickListener.onClick((AppCompatImageView) guideView.findCachedViewById(R.id.ivClose));
        }

    }

    public OppoGuide91CloseClick(NotiSetGuideViewByOPPO9_1 notiSetGuideViewByOPPO9_1) {
        this.guideView = notiSetGuideViewByOPPO9_1;
    }
}
