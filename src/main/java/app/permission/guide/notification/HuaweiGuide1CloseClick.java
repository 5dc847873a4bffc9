/*
 * Forwards a tap to the guide view's own click listener. It always passes the close image
 * (R.id.ivClose) as the source, whatever view was actually tapped. If the guide view has no
 * listener, the tap does nothing.
 */
package app.permission.guide.notification;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei1;

import kotlin.jvm.internal.Intrinsics;

public final class HuaweiGuide1CloseClick implements View.OnClickListener {

    public final NotiSetGuideViewByHuawei1 guideView;

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByHuawei1 guideView = this.guideView;
        int id = NotiSetGuideViewByHuawei1.classInitMarker;
        // Throws if the held guide view is null, before any lookup.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        View.OnClickListener onClickListener = guideView.getClickListener();
        if (onClickListener != null) {
            // The lookup result is cast to AppCompatImageView, so a view of another type under
            // that id throws ClassCastException. A missing view passes null to the listener.
            onClickListener.onClick((AppCompatImageView) guideView.findCachedViewById(R.id.ivClose));
        }

    }

    public HuaweiGuide1CloseClick(NotiSetGuideViewByHuawei1 notiSetGuideViewByHuawei1) {
        this.guideView = notiSetGuideViewByHuawei1;
    }
}
