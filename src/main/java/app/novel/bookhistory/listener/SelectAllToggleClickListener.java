/*
 * Toggles the select-all control on each tap and copies its state into the adapter's selection.
 * Selected means every book is selected; unselected means none are.
 */
package app.novel.bookhistory.listener;

import android.view.View;
import android.widget.FrameLayout;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;

import app.novel.bookhistory.adapter.BookHistoryAdapter;
import kotlin.jvm.internal.Intrinsics;
public final class SelectAllToggleClickListener implements View.OnClickListener {
    public final BookHistoryActivity activity;

    @Override
    public final void onClick(View view) {
        BookHistoryActivity activity2 = this.activity;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        ((FrameLayout) activity2._$_findCachedViewById(R.id.checkAll)).setSelected(!((FrameLayout) activity2._$_findCachedViewById(R.id.checkAll)).isSelected());
        BookHistoryAdapter bookHistoryAdapter = activity2.adapter;
        if (((FrameLayout) activity2._$_findCachedViewById(R.id.checkAll)).isSelected()) {
            // Clearing before addAll keeps a book from appearing twice if it was already selected.
            // The action listener's onSelectionChanged is not called on this path.
            bookHistoryAdapter.selectedBooks.clear();
            bookHistoryAdapter.selectedBooks.addAll(bookHistoryAdapter.books);
            bookHistoryAdapter.notifyDataSetChanged();
            return;
        }
        bookHistoryAdapter.selectedBooks.clear();
        bookHistoryAdapter.notifyDataSetChanged();
    }

    public SelectAllToggleClickListener(BookHistoryActivity activity2) {
        this.activity = activity2;
    }
}
