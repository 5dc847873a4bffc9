/*
 * Jumps to the third task list. It sets the toolbar background to the color at alpha 0.9, selects
 * bottom tab 2 and scrolls the page to the third task view's Y position.
 */
package app.briraren.signin;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.briraren.BriraRenActivityNew;
import com.cylerix.android.novel.briraren.BriraRenTaskListView;

public final class ScrollToTaskThreeListener implements View.OnClickListener {
    public final BriraRenActivityNew activity;

    public ScrollToTaskThreeListener(BriraRenActivityNew briraRenActivityNew) {
        this.activity = briraRenActivityNew;
    }

    @Override
    public final void onClick(View view) {
        BriraRenActivityNew activity = this.activity;
        ViewGroup toolbar = activity.toolbar;
        // Unlike the first-task jump, this one sets the toolbar color directly instead of waiting
        // for the scroll fade. The step is skipped when the toolbar is null, but the tab switch
        // and scroll still run.
        if (toolbar != null) {
            toolbar.setBackgroundColor(BriraRenActivityNew.colorWithAlpha(activity, 0.9F));
        }
        activity.switchBottomTab(2);
        ((NestedScrollView) activity._$_findCachedViewById(R.id.svBriraRen))
                .scrollTo(0, (int) ((BriraRenTaskListView) activity._$_findCachedViewById(R.id.taskView3)).getY());
    }
}
