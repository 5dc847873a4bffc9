/*
 * Brings the first task list into view. It selects bottom tab 0 on BriraRenActivity, then scrolls
 * the svBriraRen NestedScrollView to the y position of taskView1.
 */
package app.briraren.signin;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.briraren.BriraRenActivity;
import com.cylerix.android.novel.briraren.BriraRenTaskListView;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollToTask1ClickListener implements View.OnClickListener {
    public final BriraRenActivity activity;

    public ScrollToTask1ClickListener(BriraRenActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BriraRenActivity activity = this.activity;
        int selectedTabIndex = BriraRenActivity.Companion.getSelectedTabIndex();
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The tab is selected before the scroll. getY() returns a float that is cast to int, so
        // 412.7 scrolls to 412. Both view lookups are used without a null check.
        activity.selectBottomTab(0);
        ((NestedScrollView) activity._$_findCachedViewById(R.id.svBriraRen)).scrollTo(0, (int) ((BriraRenTaskListView) activity._$_findCachedViewById(R.id.taskView1)).getY());
    }
}
