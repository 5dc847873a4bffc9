/*
 * Touch listener that re-dispatches every event on the view it is set on to the owner's
 * GalleryViewPager.
 */
package app.discover.carousel;

import android.view.MotionEvent;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;

/**
 * Passes touches on the carousel card's margins to its gallery, so the side pages can be swiped
 * and tapped too.
 */
public class CarouselTouchListener implements View.OnTouchListener {

    public final BlurCarouselView owner;

    public CarouselTouchListener(BlurCarouselView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GalleryViewPager pager = owner.findViewById(R.id.viewpager);
        // The pager is looked up on each event; without it, the touch is not consumed.
        return pager != null && pager.dispatchTouchEvent(event);
    }
}
