/*
 * Picks the book a pop-up should feature: the first listed book the current user has no reading
 * history for, or else the last book in the list.
 */
package app.novel.reader.purchase;

import com.cylerix.android.novelcore.config.entity.BookSimpleInfo;
import com.cylerix.android.novelcore.config.entity.PopUpInfo;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;

import java.util.List;

import app.util3.tool.rx.ResultSupplier;
import app.novel.store.BookRepository;
import g.e.a.d.prompt.UserStatusHelper;

public class BookSelectTask implements ResultSupplier {
    public final PopUpInfo popUpInfo;

    public BookSelectTask(PopUpPresenter presenter, PopUpInfo popUpInfo) {
        this.popUpInfo = popUpInfo;
    }

    @Override
    public Object apply() throws Exception {
        List<BookSimpleInfo> books = this.popUpInfo.books;
        // The list must be non-empty, since get(0) throws otherwise; the loop always replaces this
        // default, because its last pass breaks.
        BookSimpleInfo selectBook = books.get(0);
        for (int i = 0; i < this.popUpInfo.books.size(); i++) {
            BookHistoryRecordBean history = BookRepository.getInstance().queryHistoryRecord(UserStatusHelper.instance.getUserId(), ((BookSimpleInfo) this.popUpInfo.books.get(i)).book_id);
            // Example with books A, B, C: A has history and B has none, so B is chosen; if all
            // three have history, the last-index test picks C.
            if (history == null || i >= this.popUpInfo.books.size() - 1) {
                selectBook = (BookSimpleInfo) this.popUpInfo.books.get(i);
                break;
            }
        }
        return selectBook;
    }
}
