/*
 * Bridges a ViewPager's page changes to NovelBannerView: each selected index is looked up in the
 * owner's current carousel list, and that item is passed to the owner's reportCarouselShow. The
 * scroll callbacks are ignored.
 */
package app.discover.carousel;

import androidx.viewpager.widget.ViewPager;

import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo;

import java.util.List;

/**
 * Reports each banner picture the first time it is turned to.
 */
public class BannerPageListener implements ViewPager.OnPageChangeListener {

    public final NovelBannerView owner;

    public BannerPageListener(NovelBannerView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        List<HomeCarouselItemInfo> items = owner.getCarouselItems();
        // A null list or a stale index, e.g. position 3 of a 3-item list, reports nothing.
        if (items != null && position >= 0 && position < items.size()) {
            owner.reportCarouselShow(items.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
