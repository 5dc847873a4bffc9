/*
 * Forwards a tap to the click listener exposed by the guide view, passing its close image view
 * (R.id.ivClose) as the source in every case. A guide view without a listener makes the tap a
 * no-op.
 */
package app.permission.guide.notification;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByUnknownRom;

import kotlin.jvm.internal.Intrinsics;

public final class UnknownRomGuideCloseClick implements View.OnClickListener {

    public final NotiSetGuideViewByUnknownRom guideView;

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByUnknownRom guideView = this.guideView;
        int id = NotiSetGuideViewByUnknownRom.classInitMarker;
        // Throws if the held guide view is null, before anything else runs.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        View.OnClickListener onClickListener = guideView.getClickListener();
        if (onClickListener != null) {
            // A view of another type under this id makes the cast throw ClassCastException. A
            // missing view arrives as null.
            onClickListener.onClick((AppCompatImageView) guideView.findCachedViewById(R.id.ivClose));
        }

    }

    public UnknownRomGuideCloseClick(NotiSetGuideViewByUnknownRom notiSetGuideViewByUnknownRom) {
        this.guideView = notiSetGuideViewByUnknownRom;
    }
}
