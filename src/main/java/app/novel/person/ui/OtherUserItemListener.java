/*
 * Opens the novel details for a book tapped on another user's profile. It passes the activity's
 * historyBooks list and the tapped position to NovelDetailsActivity.openDetailsList.
 */
package app.novel.person.ui;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OtherUserItemListener implements BookListAdapter.OnBookClickListener {
    public final OtherUserCenterActivity activity;

    public OtherUserItemListener(OtherUserCenterActivity otherUserCenterActivity) {
        this.activity = otherUserCenterActivity;
    }

    @Override // app.novel.person.ui.BookListAdapter.OnBookClickListener
    public final void onBookClick(int i) {
        OtherUserCenterActivity otherUserCenterActivity = this.activity;
        Intrinsics.checkNotNullParameter(otherUserCenterActivity, "this$0");
        // The position comes from the adapter unchecked and is used as an index into historyBooks.
        // The list is read at click time, not when the listener is built.
        NovelDetailsActivity.openDetailsList(otherUserCenterActivity, otherUserCenterActivity.historyBooks, i);
    }
}
