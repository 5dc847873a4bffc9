/*
 * Forwards a tap to the guide view's click listener, substituting the close image view
 * (R.id.ivClose) as the clicked view. Without a listener the tap has no effect.
 */
package app.permission.guide.notification;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi2;

import kotlin.jvm.internal.Intrinsics;

public final class MiUiGuide2CloseClick implements View.OnClickListener {

    public final NotiSetGuideViewByMiUi2 guideView;

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByMiUi2 guideView = this.guideView;
        int id = NotiSetGuideViewByMiUi2.classInitMarker;
        // Throws if the held guide view is null.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        View.OnClickListener onClickListener = guideView.getClickListener();
        if (onClickListener != null) {
            // A view of another type under R.id.ivClose makes the cast throw ClassCastException. A
            // missing view passes null.
            onClickListener.onClick((AppCompatImageView) guideView.findCachedViewById(R.id.ivClose));
        }

    }

    public MiUiGuide2CloseClick(NotiSetGuideViewByMiUi2 notiSetGuideViewByMiUi2) {
        this.guideView = notiSetGuideViewByMiUi2;
    }
}
