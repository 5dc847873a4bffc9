/*
 * Navigation-button click handler that switches the discover fragment's SafeViewPager to a fixed
 * page index given at construction, just as DiscoverTabClickListener does.
 */
package app.discover.carousel;

import android.view.View;

import com.cylerix.android.novel.R;
import com.xnh.commonlibrary.widgets.SafeViewPager;
import kotlin.jvm.internal.Intrinsics;

/**
 * @desc Discover点击导航的按钮
 */
public final class DiscoverTabSwitchClickListener implements View.OnClickListener {
    public final DiscoverFragment owner;
    /**
     * Target page for this listener instance; each instance carries exactly one index.
     */
    public final int position;

    public DiscoverTabSwitchClickListener(DiscoverFragment discoverFragment, int i) {
        this.owner = discoverFragment;
        this.position = i;
    }

    @Override
    public final void onClick(View it) {
        DiscoverFragment discoverFragment = this.owner;
        int i = this.position;
        Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
        ((SafeViewPager) discoverFragment.findViewCached(R.id.discoverViewPager)).setCurrentItem(i);
    }
}
