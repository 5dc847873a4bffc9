/*
 * Opens the book details screen when a book in PersonBookListActivity's list is tapped, passing
 * that activity's whole bookList together with the tapped index.
 */
package app.novel.person.ui;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.setting.view.PersonBookListActivity;

import java.util.List;

public final class BookListItemListener implements BookListAdapter.OnBookClickListener {
    public final PersonBookListActivity activity;

    public BookListItemListener(PersonBookListActivity personBookListActivity) {
        this.activity = personBookListActivity;
    }

    @Override
    public final void onBookClick(int i) {
        NovelDetailsActivity.openDetailsList(this.activity, (List) this.activity.bookList, i);
    }
}
