/*
 * Looks up the tapped picture in the owner's current carousel items. When the index is valid, it
 * reports the click with the owner's page name and then opens the target.
 */
package app.discover.carousel;

import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo;

import java.util.List;

import app.discover.adapter.CarouselPagerAdapter;

/**
 * Tap on a banner picture: reports it and opens its target.
 */
public class BannerClickListener implements CarouselPagerAdapter.OnCarouselItemClickListener {

    public final NovelBannerView owner;

    public BannerClickListener(NovelBannerView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int index) {
        List<HomeCarouselItemInfo> items = owner.getCarouselItems();
        // An index outside the list, such as one left over after the items changed, is ignored.
        if (items == null || index < 0 || index >= items.size()) {
            return;
        }
        HomeCarouselItemInfo item = items.get(index);
        CarouselItemClickListener.reportClick(item, owner.getPageName());
        CarouselItemClickListener.open(owner.getContext(), item);
    }
}
