/*
 * Click handler for one page of a CarouselPagerAdapter: it reports its stored position to the
 * adapter's onItemClickListener, and the tap does nothing when no listener is set.
 */
package app.discover.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PositionClickListener implements View.OnClickListener {
    public final CarouselPagerAdapter owner;
    public final int position;

    @Override
    public final void onClick(View view) {
        CarouselPagerAdapter carouselPagerAdapter = this.owner;
        int position = this.position;
        // Throws if the owner is null.
        Intrinsics.checkNotNullParameter(carouselPagerAdapter, "this$0");
        CarouselPagerAdapter.OnCarouselItemClickListener onCarouselItemClickListener = carouselPagerAdapter.onItemClickListener;
        if (onCarouselItemClickListener != null) {
            onCarouselItemClickListener.onItemClick(position);
        }
        return;
    }

    public PositionClickListener(CarouselPagerAdapter carouselPagerAdapter, int position) {
        this.owner = carouselPagerAdapter;
        this.position = position;
    }
}
