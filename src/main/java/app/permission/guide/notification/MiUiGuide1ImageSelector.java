/*
 * When run, looks up the image view R.id.view3 in the guide view and marks it selected, so its
 * selected-state styling takes effect. A missing view is skipped. It touches a view, so it belongs
 * on the UI thread.
 */
package app.permission.guide.notification;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.permission.notificationguide.NotiSetGuideViewByMiUi1;

import kotlin.jvm.internal.Intrinsics;

public final class MiUiGuide1ImageSelector implements Runnable {

    public final NotiSetGuideViewByMiUi1 guideView;

    @Override
    public final void run() {
        NotiSetGuideViewByMiUi1 guideView = this.guideView;
        int id = NotiSetGuideViewByMiUi1.classInitMarker;
        // Throws if the held guide view is null.
        Intrinsics.checkNotNullParameter(guideView, "this$0");
        // The cast to AppCompatImageView throws if the view under R.id.view3 has another type.
        ImageView imageView = (AppCompatImageView) guideView.findCachedViewById(R.id.view3);
        if (imageView != null) {
            imageView.setSelected(true);
        }

    }

    public MiUiGuide1ImageSelector(NotiSetGuideViewByMiUi1 notiSetGuideViewByMiUi1) {
        this.guideView = notiSetGuideViewByMiUi1;
    }
}
