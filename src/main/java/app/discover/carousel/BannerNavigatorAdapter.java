/*
 * Supplies the banner indicator with one text-free title slot per carousel item and a single
 * rounded white line as the indicator. getCount reads the slot count from the owner on every call,
 * so it follows the owner's current list.
 */
package app.discover.carousel;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Indicator of the banner card: one empty slot per picture and a white line under the current one
 * (the dots behind it are drawn by DiscoverCarouselIndicator).
 */
public class BannerNavigatorAdapter extends CommonNavigatorAdapter {

    public final NovelBannerView owner;

    public BannerNavigatorAdapter(NovelBannerView owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null list gives 0 slots.
        return owner.getCarouselItems() == null ? 0 : owner.getCarouselItems().size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        return new EmptyTitleView(context);
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // One dp in pixels, scaled for each size: at density 2.0 the line is 20px wide and 8px
        // high, with a 4px corner radius.
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        // MODE_EXACTLY draws the line at the set width instead of stretching it to the slot.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(10 * dp);
        indicator.setLineHeight(4 * dp);
        indicator.setRoundRadius(2 * dp);
        // A single colour for every page, so the line never changes colour while scrolling.
        indicator.setColors(Color.WHITE);
        return indicator;
    }

    /** A title slot without text: the banner's indicator shows only the line. */
    static class EmptyTitleView extends View implements IPagerTitleView {
        EmptyTitleView(Context context) {
            super(context);
        }

        /**
         * These callbacks are empty because the slot draws nothing and has no selected state to
         * show.
         */
        @Override
        public void onSelected(int index, int totalCount) {
        }

        @Override
        public void onDeselected(int index, int totalCount) {
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        }
    }
}
