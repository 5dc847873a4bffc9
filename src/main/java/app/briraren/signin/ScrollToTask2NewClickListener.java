/*
 * Shows the second task list on BriraRenActivityNew. It tints the toolbar, switches the bottom tab
 * to index 1 and scrolls svBriraRen to the y position of taskView2.
 */
package app.briraren.signin;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.briraren.BriraRenActivityNew;
import com.cylerix.android.novel.briraren.BriraRenTaskListView;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollToTask2NewClickListener implements View.OnClickListener {
    public final BriraRenActivityNew activity;

    public ScrollToTask2NewClickListener(BriraRenActivityNew activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BriraRenActivityNew activity = this.activity;
        int defaultTab = BriraRenActivityNew.Companion.getDefaultTab();
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ViewGroup viewGroup = activity.toolbar;
        // The toolbar field may be null, and then the tint is skipped. Otherwise its background is
        // set to the colour that colorWithAlpha returns for alpha 0.9.
        if (viewGroup != null) {
            viewGroup.setBackgroundColor(BriraRenActivityNew.colorWithAlpha(activity, 0.9F));
        }
        // This class calls switchBottomTab, whereas the BriraRenActivity listeners call
        // selectBottomTab. The scroll offset is getY() cast to int.
        activity.switchBottomTab(1);
        ((NestedScrollView) activity._$_findCachedViewById(R.id.svBriraRen)).scrollTo(0, (int) ((BriraRenTaskListView) activity._$_findCachedViewById(R.id.taskView2)).getY());
    }
}
