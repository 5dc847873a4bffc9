/*
 * Reading-history list adapter for one's own person-centre page; it adds nothing to
 * BookListAdapter beyond typing its constructor to PersonCenterActivity.
 */
package app.novel.person.ui;

import com.cylerix.android.novel.setting.view.PersonCenterActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

/** The reading-history rows of one's own page: the book-list rows, clicked through itemClickListener. */
public class HistoryBookAdapter extends BookListAdapter {

    public HistoryBookAdapter(PersonCenterActivity activity, List<BookInfo> books) {
        super(activity, books);
    }
}
