/*
 * Moves the transition screen's gallery pager to a page index fixed when the listener is built.
 * Nothing about the tapped view is read.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.read.view.TransitionActivity;

public final class PageClickListener implements View.OnClickListener {

    public final TransitionActivity activity;
    public final int pageIndex;

    public PageClickListener(TransitionActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onClick(View v) {
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).setCurrentItem(pageIndex);
    }

}
