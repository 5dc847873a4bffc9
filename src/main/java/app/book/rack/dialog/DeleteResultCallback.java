/*
 * Holds the shelf fragment and the book being removed. On success it deletes the stored book data
 * for the current user, then removes the book from both the grid and list adapters and refreshes
 * them.
 */
package app.book.rack.dialog;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.core.CoreModule;
import app.util3.common.callback.ResultCallback;
import app.util3.toast.ToastUtils;
import g.e.a.d.prompt.UserStatusHelper;

/**
 * Result of taking one book off the shelf on the server: on success the local copy and the shelf
 * row go too; on failure the network toast shows.
 */
public class DeleteResultCallback implements ResultCallback<Void> {
    public final JalraFenFragment host;
    public final BookInfo bookInfo;

    public DeleteResultCallback(JalraFenFragment host, BookInfo bookInfo) {
        this.host = host;
        this.bookInfo = bookInfo;
    }

    @Override
    public void onSuccess(Void data) {
        CoreModule.getInstance().getBookRepository().deleteBookData(UserStatusHelper.instance.getUserId(), bookInfo.book_id);
        // List.remove(Object) matches by equals and removes only the first match, so a book that
        // is not in a list leaves that list unchanged.
        host.gridAdapter.books.remove(bookInfo);
        host.listAdapter.books.remove(bookInfo);
        host.gridAdapter.notifyDataSetChanged();
        host.listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String msg) {
        // A detached fragment has no context, so the toast is skipped.
        if (host.getContext() != null) {
            ToastUtils.show(host.getContext().getString(R.string.toast_network_error));
        }
    }
}
