/*
 * Chooses which book in a window's list to open. apply walks windowInfo.books in order and, for
 * each book, asks the repository for a history record of the signed-in user. It returns the chosen
 * BookSimpleInfo as an Object.
 */
package app.novel.read.page;

import app.novel.store.BookRepository;
import g.e.a.d.prompt.UserStatusHelper;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.config.entity.BookSimpleInfo;
import com.cylerix.android.novelcore.config.entity.WindowInfo;
import app.util3.tool.rx.ResultSupplier;

/**
 * Picks the first book without a history record for the current user, or the last book.
 */
public class BookSelector implements ResultSupplier {
    public final WindowInfo windowInfo;

    public BookSelector(ReadActivity activity, WindowInfo windowInfo) {
        this.windowInfo = windowInfo;
    }

    @Override
    public Object apply() throws Exception {
        // An empty books list makes this get(0) throw before any query runs.
        BookSimpleInfo book = windowInfo.books.get(0);
        for (int i = 0; i < windowInfo.books.size(); i++) {
            Object historyRecord = BookRepository.getInstance().queryHistoryRecord(UserStatusHelper.INSTANCE.getUserId(), windowInfo.books.get(i).book_id);
            if (historyRecord == null) {
                book = windowInfo.books.get(i);
                break;
            }
            // This is reached only when every earlier book had a record. For three books that all
            // have history, i=2 returns the third.
            if (i >= windowInfo.books.size() - 1) {
                book = windowInfo.books.get(i);
                break;
            }
        }
        return book;
    }
}
