/*
 * Relays a tap to the guide view's click listener, always handing over the close image view
 * (R.id.ivClose) rather than the view that was tapped. When the guide view has no listener, the
 * tap is ignored.
 */
package app.permission.guide.notification;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByUnknownRom9_2;

import kotlin.jvm.internal.Intrinsics;

public final class UnknownRomGuide92CloseClick implements View.OnClickListener {

    public final NotiSetGuideViewByUnknownRom9_2 guideView;

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByUnknownRom9_2 guideView = this.guideView;
        int id = NotiSetGuideViewByUnknownRom9_2.classInitMarker;
        // Throws if the captured guide view is null, before any listener or view lookup.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        View.OnClickListener onClickListener = guideView.getClickListener();
        if (onClickListener != null) {
            // The cast throws ClassCastException if the view under R.id.ivClose is not an
            // AppCompatImageView. A missing view passes null.
            onClickListener.onClick((AppCompatImageView) guideView.findCachedViewById(R.id.ivClose));
        }

    }

    public UnknownRomGuide92CloseClick(NotiSetGuideViewByUnknownRom9_2 notiSetGuideViewByUnknownRom9_2) {
        this.guideView = notiSetGuideViewByUnknownRom9_2;
    }
}
