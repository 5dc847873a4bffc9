/*
 * Ties one grid cell's book and adapter position to a click. onClick works directly on the
 * adapter's editMode, selectedBooks and books, and answers through the adapter's listener.
 */
package app.jalrafen.adapter;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.BookInfo;

/**
 * Click on one shelf grid item. Outside edit mode it opens the book through the adapter's listener;
 * in edit mode it toggles the book in the selection (the add entry, id -999, never joins it) and
 * tells the listener whether every book is now selected.
 */
public class JalraFenItemClickListener implements View.OnClickListener {
    public final JalraFenAdapter adapter;
    public final BookInfo bookInfo;
    public final int position;

    public JalraFenItemClickListener(JalraFenAdapter adapter, BookInfo bookInfo, int position) {
        this.adapter = adapter;
        this.bookInfo = bookInfo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.editMode) {
            if (adapter.listener != null) {
                adapter.listener.onItemClick(position);
            }
            return;
        }
        if (bookInfo.book_id == -999L) {
            return;
        }
        // A book already in selectedBooks is taken out and any other is put in; matching follows
        // BookInfo's equality.
        if (adapter.selectedBooks.contains(bookInfo)) {
            adapter.selectedBooks.remove(bookInfo);
        } else {
            adapter.selectedBooks.add(bookInfo);
        }
        // Every cell is redrawn after a change, not only this one.
        adapter.notifyDataSetChanged();
        // The add entry is left out of the count, so [add, A, B, C] with three selected gives 3 ==
        // 3 and reports true. With no selectable books the result is always false.
        int selectable = 0;
        for (BookInfo book : adapter.books) {
            if (book.book_id != -999L) {
                selectable++;
            }
        }
        if (adapter.listener != null) {
            adapter.listener.onEditModeChanged(selectable > 0 && adapter.selectedBooks.size() == selectable);
        }
    }
}
