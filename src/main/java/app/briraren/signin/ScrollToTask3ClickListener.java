/*
 * Brings the third task list into view. It selects bottom tab 2 on BriraRenActivity, then scrolls
 * the svBriraRen NestedScrollView to the y position of taskView3.
 */
package app.briraren.signin;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.briraren.BriraRenActivity;
import com.cylerix.android.novel.briraren.BriraRenTaskListView;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollToTask3ClickListener implements View.OnClickListener {
    public final BriraRenActivity activity;

    public ScrollToTask3ClickListener(BriraRenActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BriraRenActivity activity = this.activity;
        int selectedTabIndex = BriraRenActivity.Companion.getSelectedTabIndex();
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The tab is selected before the scroll. getY() is cast to int, which drops the fraction,
        // so 250.4 becomes 250. Both looked-up views are assumed to exist.
        activity.selectBottomTab(2);
        ((NestedScrollView) activity._$_findCachedViewById(R.id.svBriraRen)).scrollTo(0, (int) ((BriraRenTaskListView) activity._$_findCachedViewById(R.id.taskView3)).getY());
    }
}
