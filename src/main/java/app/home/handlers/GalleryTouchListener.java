/*
 * Forwards every touch on the listened view to the host's gallery view pager, so swipes on that
 * view move the pager.
 */
package app.home.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.home.SecondRecommendActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link android.view.View.OnTouchListener} implementation class that forwards touch events to
 * the activity's gallery view pager.
 */
public final class GalleryTouchListener implements View.OnTouchListener {
    public final SecondRecommendActivity host;

    public GalleryTouchListener(final SecondRecommendActivity host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent it) {
        SecondRecommendActivity host = this.host;
        int defaultType = SecondRecommendActivity.defaultIndex;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // Returning the pager's dispatch result lets the pager decide whether the touch is
        // consumed; when it returns true, the listened view's own touch handling is skipped.
        return ((GalleryViewPager)host._$_findCachedViewById(R.id.viewpager)).dispatchTouchEvent(it);
    }
}
