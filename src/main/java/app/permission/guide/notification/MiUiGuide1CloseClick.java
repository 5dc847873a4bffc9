/*
 * Passes a tap on to the guide view's click listener, with the close image view (R.id.ivClose) as
 * the argument in place of the tapped view. Nothing happens when the guide view has no listener
 * set.
 */
package app.permission.guide.notification;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi1;

import kotlin.jvm.internal.Intrinsics;

public final class MiUiGuide1CloseClick implements View.OnClickListener {

    public final NotiSetGuideViewByMiUi1 guideView;

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByMiUi1 guideView = this.guideView;
        int id = NotiSetGuideViewByMiUi1.classInitMarker;
        // Throws if the held guide view is null.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        View.OnClickListener onClickListener = guideView.getClickListener();
        if (onClickListener != null) {
            // The cast throws ClassCastException if the view under this id is not an
            // AppCompatImageView. A missing view passes null.
            onClickListener.onClick((AppCompatImageView) guideView.findCachedViewById(R.id.ivClose));
        }

    }

    public MiUiGuide1CloseClick(NotiSetGuideViewByMiUi1 notiSetGuideViewByMiUi1) {
        this.guideView = notiSetGuideViewByMiUi1;
    }
}
