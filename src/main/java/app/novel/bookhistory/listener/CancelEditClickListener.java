/*
 * Leaves edit mode when the close control is tapped. The selection is dropped, the list is redrawn
 * in normal mode, and the top bar is animated out and then hidden.
 */
package app.novel.bookhistory.listener;

import android.view.View;
import android.widget.FrameLayout;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;

import app.novel.bookhistory.adapter.BookHistoryAdapter;
import app.util3.AppUtils;
import kotlin.jvm.internal.Intrinsics;
public final class CancelEditClickListener implements View.OnClickListener {
    public final BookHistoryActivity activity;

    @Override
    public final void onClick(View view) {
        BookHistoryActivity activity2 = this.activity;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        BookHistoryAdapter bookHistoryAdapter = activity2.adapter;
        bookHistoryAdapter.editMode = false;
        bookHistoryAdapter.selectedBooks.clear();
        bookHistoryAdapter.notifyDataSetChanged();
        // The hide is posted on the close view to run 400 ms after the 300 ms animation starts, so
        // it does not cut the animation short.
        AppUtils.slideUpAndFadeIn(activity2._$_findCachedViewById(R.id.topView), 300L);
        ((FrameLayout) activity2._$_findCachedViewById(R.id.close)).postDelayed(new HideTopViewRunnable(activity2), 400L);
    }

    public CancelEditClickListener(BookHistoryActivity activity2) {
        this.activity = activity2;
    }
}
