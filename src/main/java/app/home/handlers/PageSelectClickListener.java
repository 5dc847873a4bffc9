/*
 * Click handler that moves the recommendation gallery pager to a page index fixed when the
 * listener is built.
 */
package app.home.handlers;

import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.home.SecondRecommendActivity;

/**
 * @explain 跳转到选中的推荐书籍
 */
public final class PageSelectClickListener implements View.OnClickListener {
    public final SecondRecommendActivity activity;
    /**
     * Page index captured at construction and passed unchanged to setCurrentItem on every click.
     */
    public final int position;

    public PageSelectClickListener(SecondRecommendActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // ViewPager切换书籍
        ((GalleryViewPager) this.activity._$_findCachedViewById(R.id.viewpager)).setCurrentItem(this.position);
    }
}
