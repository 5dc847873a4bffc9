/*
 * Opens the novel details screen when an author book row is tapped, passing the full book list
 * together with the tapped index so the details screen gets the whole list as well as the
 * position.
 */
package app.novel.person.ui;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;

import java.util.List;

public final class AuthorBookClickListener implements AuthorAdapter.ItemClickCallback {
    public final PersonCenterActivity activity;
    public final List bookList;

    public AuthorBookClickListener(PersonCenterActivity activity, List bookList) {
        this.activity = activity;
        this.bookList = bookList;
    }

    @Override public final void onItemClick(int index) {
        NovelDetailsActivity.openDetailsList(activity, bookList, index);
    }

}
