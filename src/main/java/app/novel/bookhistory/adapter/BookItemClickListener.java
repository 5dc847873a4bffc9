/*
 * Handles a tap on one row of the history list, built with that row's adapter, book and position.
 * Outside edit mode it passes the position to the adapter's action listener. In edit mode it
 * toggles the book in the adapter's shared selection, redraws the list and reports whether every
 * book is now selected.
 */
package app.novel.bookhistory.adapter;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import kotlin.jvm.internal.Intrinsics;
public final class BookItemClickListener implements View.OnClickListener {
    public final BookHistoryAdapter adapter;
    public final BookInfo info;
    public final int position;

    @Override
    public final void onClick(View view) {
        BookHistoryAdapter adapter = this.adapter;
        BookInfo info = this.info;
        int i = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(info, "$info");
        // With edit mode off, the tap is a plain open request. If no listener is set, the tap is
        // ignored.
        if (!adapter.editMode) {
            BookHistoryAdapter.OnActionListener onActionListener = adapter.listener;
            if (onActionListener != null) {
                onActionListener.onItemClick(i);
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(info, "info");
        // The contains check comes before add, so a book is never in the selection twice. That
        // lets the selection size be compared with the list size below.
        if (adapter.selectedBooks.contains(info)) {
            adapter.selectedBooks.remove(info);
        } else {
            adapter.selectedBooks.add(info);
        }
        adapter.notifyDataSetChanged();
        // Example: with 4 books, selecting the fourth reports true. Deselecting any one then
        // leaves 3 of 4 and reports false.
        if (adapter.selectedBooks.size() == adapter.books.size()) {
            BookHistoryAdapter.OnActionListener onActionListener2 = adapter.listener;
            if (onActionListener2 != null) {
                onActionListener2.onSelectionChanged(true);
            }
        } else {
            BookHistoryAdapter.OnActionListener onActionListener3 = adapter.listener;
            if (onActionListener3 != null) {
                onActionListener3.onSelectionChanged(false);
            }
        }
    }

    public BookItemClickListener(BookHistoryAdapter adapter2, BookInfo info2, int i) {
        this.adapter = adapter2;
        this.info = info2;
        this.position = i;
    }
}
