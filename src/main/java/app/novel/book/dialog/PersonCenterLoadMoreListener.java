/*
 * Loads the next page of a user's comments when the list asks for more. It advances a shared page
 * counter and asks the activity's presenter for ten comments on that page for the activity's
 * userId.
 */
package app.novel.book.dialog;

import app.gift.CommentListPresenter;
import com.cylerix.android.novel.book.bookdetails.view.BookPersonCenterActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;
import kotlin.jvm.internal.Ref;

public final class PersonCenterLoadMoreListener implements OnLoadMoreListener {

    /**
     * The counter is held in a Ref.IntRef, so whoever created it sees each increment made here.
     */
    public final Ref.IntRef start;

    public final BookPersonCenterActivity activity;

    public PersonCenterLoadMoreListener(final Ref.IntRef start, final BookPersonCenterActivity activity) {
        this.start = start;
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        Ref.IntRef start = this.start;
        BookPersonCenterActivity bookPersonCenterActivity = this.activity;
        // The counter is incremented before the request, so a counter at 1 asks for page 2.
        start.element++;
        ((CommentListPresenter) bookPersonCenterActivity.presenter).loadComments(start.element, 10, bookPersonCenterActivity.userId);
    }
}
