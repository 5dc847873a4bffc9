/*
 * Click handler for a tab button that moves the activity's view pager to the page index fixed at
 * construction.
 */
package app.bookticket.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.bookTicket.view.BookTicketActivity;
import com.xnh.commonlibrary.widgets.SafeViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class PageSelectListener implements View.OnClickListener {
    public final BookTicketActivity activity;
    /**
     * One listener exists per button; this index is the page that button selects.
     */
    public final int index;

    public PageSelectListener(BookTicketActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        BookTicketActivity activity = this.activity;
        int index = this.index;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ViewPager viewPager = (SafeViewPager) activity._$_findCachedViewById(R.id.viewPager);
        // If the pager isn't found the click does nothing.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }
}
