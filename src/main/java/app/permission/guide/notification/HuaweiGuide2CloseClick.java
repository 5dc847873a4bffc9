/*
 * Relays a tap to the click listener exposed by the held guide view. The close image view is
 * always the argument, so the receiver cannot tell which view was tapped. A null listener makes
 * the tap a no-op.
 */
package app.permission.guide.notification;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei2;

import kotlin.jvm.internal.Intrinsics;

public final class HuaweiGuide2CloseClick implements View.OnClickListener {

    public final NotiSetGuideViewByHuawei2 guideView;

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByHuawei2 guideView = this.guideView;
        int id = NotiSetGuideViewByHuawei2.classInitMarker;
        // Fails fast with an exception if the captured guide view reference is null.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        View.OnClickListener onClickListener = guideView.getClickListener();
        if (onClickListener != null) {
            // The cast to AppCompatImageView throws if the view under R.id.ivClose has another
            // type. If no view is found, null is passed.
            onClickListener.onClick((AppCompatImageView) guideView.findCachedViewById(R.id.ivClose));
        }

    }

    public HuaweiGuide2CloseClick(NotiSetGuideViewByHuawei2 notiSetGuideViewByHuawei2) {
        this.guideView = notiSetGuideViewByHuawei2;
    }
}
