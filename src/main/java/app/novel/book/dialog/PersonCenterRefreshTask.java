/*
 * Reloads the first page of a user's comments, ten per page, through the activity's presenter. It
 * always asks for page 1 and leaves any load-more counter as it is.
 */
package app.novel.book.dialog;

import app.gift.CommentListPresenter;
import com.cylerix.android.novel.book.bookdetails.view.BookPersonCenterActivity;

public final class PersonCenterRefreshTask implements Runnable {

    public final BookPersonCenterActivity activity;

    public PersonCenterRefreshTask(BookPersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BookPersonCenterActivity bookPersonCenterActivity = this.activity;
        ((CommentListPresenter) bookPersonCenterActivity.presenter).loadComments(1, 10, bookPersonCenterActivity.userId);
    }
}
