/*
 * Opens the novel details for a book tapped on the user's own profile. It passes the activity's
 * bookList and the tapped position to NovelDetailsActivity.openDetailsList.
 */
package app.novel.person.ui;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PersonCenterItemListener implements BookListAdapter.OnBookClickListener {
    public final PersonCenterActivity activity;

    public PersonCenterItemListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override // app.novel.person.ui.BookListAdapter.OnBookClickListener
    public final void onBookClick(int i) {
        PersonCenterActivity personCenterActivity = this.activity;
        Intrinsics.checkNotNullParameter(personCenterActivity, "this$0");
        // bookList is read at click time, so a list replaced after the listener was built is still
        // the one used.
        NovelDetailsActivity.openDetailsList(personCenterActivity, personCenterActivity.bookList, i);
    }
}
