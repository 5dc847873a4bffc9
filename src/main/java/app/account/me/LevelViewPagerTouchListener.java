/*
 * Redirects touch events from another view on the level screen to that screen's gallery view
 * pager, so the pager handles them.
 */
package app.account.me;

import android.view.MotionEvent;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.account.view.LevelActivityNew;
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import kotlin.jvm.internal.Intrinsics;

public final class LevelViewPagerTouchListener implements View.OnTouchListener {
    public final LevelActivityNew activity;

    public LevelViewPagerTouchListener(LevelActivityNew levelActivityNew) {
        this.activity = levelActivityNew;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        LevelActivityNew levelActivityNew = this.activity;
        int i = LevelActivityNew.initialLevel;
        Intrinsics.checkNotNullParameter(levelActivityNew, "this$0");
        // Returning the pager's dispatch result tells the touched view whether the event was
        // consumed.
        return ((GalleryViewPager) levelActivityNew._$_findCachedViewById(R.id.viewpager_level)).dispatchTouchEvent(motionEvent);
    }
}
