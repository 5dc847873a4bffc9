/*
 * Confirm handler for deleting a single book. It wraps the book's id in a one-element list and
 * passes it to the repository's updateBookShelf with 3 as the first argument. The result goes to a
 * DeleteResultCallback built from the same fragment and book.
 */
package app.book.rack.dialog;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;

import app.core.CoreModule;
import app.util3.dialog.CenterDialogView;

public final class DeleteBookCallback implements CenterDialogView.ConfirmListener {

    public final BookInfo bookInfo;

    public final JalraFenFragment host;
    @Override
    public final void onConfirm() {
        BookInfo bookInfo = this.bookInfo;
        JalraFenFragment host = this.host;
        ArrayList<Long> list = new ArrayList<>();
        list.add(Long.valueOf(bookInfo.book_id));
        CoreModule.getInstance().getBookRepository().updateBookShelf(3, list,  new DeleteResultCallback(host, bookInfo));
    }

    public DeleteBookCallback(BookInfo bookInfo, JalraFenFragment host) {
        this.bookInfo = bookInfo;
        this.host = host;
    }
}
