/*
 * Brings the second task list into view. It selects bottom tab 1 on BriraRenActivity, then scrolls
 * svBriraRen so that its offset equals the y position of taskView2.
 */
package app.briraren.signin;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.briraren.BriraRenActivity;
import com.cylerix.android.novel.briraren.BriraRenTaskListView;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollToTask2ClickListener implements View.OnClickListener {
    public final BriraRenActivity activity;

    public ScrollToTask2ClickListener(BriraRenActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BriraRenActivity activity = this.activity;
        int selectedTabIndex = BriraRenActivity.Companion.getSelectedTabIndex();
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Tab selection comes first, then the scroll. The float from getY() is cast to int, so
        // 98.9 becomes 98. Neither cached view is null-checked.
        activity.selectBottomTab(1);
        ((NestedScrollView) activity._$_findCachedViewById(R.id.svBriraRen)).scrollTo(0, (int) ((BriraRenTaskListView) activity._$_findCachedViewById(R.id.taskView2)).getY());
    }
}
