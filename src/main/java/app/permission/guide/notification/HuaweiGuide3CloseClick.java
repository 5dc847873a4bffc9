/*
 * Forwards a tap to the guide view's click listener, passing the close image view (R.id.ivClose)
 * as the source. First it drops taps for which AppUtils.isFastClick() returns true, so repeated
 * quick taps reach the listener at most once per accepted click.
 */
package app.permission.guide.notification;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei3;

import app.util3.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class HuaweiGuide3CloseClick implements View.OnClickListener {

    public final NotiSetGuideViewByHuawei3 guideView;

    @Override
    public final void onClick(View view) {
        NotiSetGuideViewByHuawei3 guideView = this.guideView;
        int id = NotiSetGuideViewByHuawei3.classInitMarker;
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        // The fast-click check comes before the listener lookup, so a dropped tap has no effect at
        // all.
        if (!AppUtils.isFastClick()) {
            View.OnClickListener onClickListener = guideView.getClickListener();
            if (onClickListener != null) {
                // The cast throws ClassCastException if the view under R.id.ivClose is not an
                // AppCompatImageView. A missing view passes null.
                onClickListener.onClick((AppCompatImageView) guideView.findCachedViewById(R.id.ivClose));
            }

        }
    }

    public HuaweiGuide3CloseClick(NotiSetGuideViewByHuawei3 notiSetGuideViewByHuawei3) {
        this.guideView = notiSetGuideViewByHuawei3;
    }
}
