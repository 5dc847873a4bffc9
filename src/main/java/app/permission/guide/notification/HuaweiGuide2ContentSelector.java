/*
 * When run, marks the guide view's content image (R.id.ivContent) as selected, so any drawable or
 * style keyed to the selected state applies. It touches a view, so it must run on the thread that
 * owns the view hierarchy.
 */
package app.permission.guide.notification;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByHuawei2;

import kotlin.jvm.internal.Intrinsics;

public final class HuaweiGuide2ContentSelector implements Runnable {

    public final NotiSetGuideViewByHuawei2 guideView;

    @Override
    public final void run() {
        NotiSetGuideViewByHuawei2 guideView = this.guideView;
        int id = NotiSetGuideViewByHuawei2.classInitMarker;
        // Throws if the captured guide view is null.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        ImageView imageView = (AppCompatImageView) guideView.findCachedViewById(R.id.ivContent);
        // A missing image view is skipped silently, so running before the layout has that view
        // does nothing.
        if (imageView != null) {
            imageView.setSelected(true);
        }

    }

    public HuaweiGuide2ContentSelector(NotiSetGuideViewByHuawei2 notiSetGuideViewByHuawei2) {
        this.guideView = notiSetGuideViewByHuawei2;
    }
}
