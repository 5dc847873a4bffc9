/*
 * Jumps to the first task list. It selects bottom tab 0 and scrolls the page's NestedScrollView to
 * the first task view's Y position.
 */
package app.briraren.signin;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.briraren.BriraRenActivityNew;
import com.cylerix.android.novel.briraren.BriraRenTaskListView;

public final class ScrollToTaskOneListener implements View.OnClickListener {
    public final BriraRenActivityNew activity;

    public ScrollToTaskOneListener(BriraRenActivityNew briraRenActivityNew) {
        this.activity = briraRenActivityNew;
    }

    @Override
    public final void onClick(View view) {
        BriraRenActivityNew activity = this.activity;
        // getY returns a float, which is cast down to whole pixels for scrollTo. The scroll is
        // horizontal 0.
        activity.switchBottomTab(0);
        ((NestedScrollView) activity._$_findCachedViewById(R.id.svBriraRen))
                .scrollTo(0, (int) ((BriraRenTaskListView) activity._$_findCachedViewById(R.id.taskView1)).getY());
    }
}
