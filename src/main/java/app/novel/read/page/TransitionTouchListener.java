/*
 * Touch listener for the transition screen's root layout. It hands every event to the gallery
 * pager and returns the pager's result, so swipes outside the pager still page it.
 */
package app.novel.read.page;

import android.view.MotionEvent;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.read.view.TransitionActivity;

public final class TransitionTouchListener implements View.OnTouchListener {
    public final TransitionActivity activity;

    public TransitionTouchListener(TransitionActivity transitionActivity) {
        this.activity = transitionActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 将根布局的触摸事件转发给 ViewPager
        return ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).dispatchTouchEvent(motionEvent);
    }
}
