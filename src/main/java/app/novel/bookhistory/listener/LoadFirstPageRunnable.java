/*
 * Asks the activity's presenter for the first page of reading history by calling loadPage with the
 * constant 10 and page 1. LoadMoreListener continues from there with the same constant and rising
 * page numbers.
 */
package app.novel.bookhistory.listener;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;

import app.novel.bookhistory.presenter.BookHistoryPresenter;
import app.novel.webview.BasePresenterActivity;
import kotlin.jvm.internal.Intrinsics;
public final class LoadFirstPageRunnable implements Runnable {
    public final BookHistoryActivity activity;

    @Override
    public final void run() {
        BasePresenterActivity basePresenterActivity = this.activity;
        Intrinsics.checkNotNullParameter(basePresenterActivity, "this$0");
        ((BookHistoryPresenter) basePresenterActivity.presenter).loadPage(10, 1);
    }

    public LoadFirstPageRunnable(BookHistoryActivity bookHistoryActivity) {
        this.activity = bookHistoryActivity;
    }
}
