/*
 * Click handler bound to one tab index: a click moves the discover fragment's SafeViewPager to
 * that page.
 */
package app.discover.carousel;

import android.view.View;

import com.cylerix.android.novel.R;
import com.xnh.commonlibrary.widgets.SafeViewPager;
import kotlin.jvm.internal.Intrinsics;

public final class DiscoverTabClickListener implements View.OnClickListener {
    public final DiscoverFragment owner;
    /**
     * Page index captured when the listener is created; it is not checked against the pager's page
     * count here.
     */
    public final int position;

    public DiscoverTabClickListener(DiscoverFragment discoverFragment, int i) {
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
