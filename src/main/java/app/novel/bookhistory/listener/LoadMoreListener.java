/*
 * Loads the next page of history when the list asks for more. The page counter lives in an IntRef
 * shared with whatever created this listener, so that owner sees every increment made here.
 */
package app.novel.bookhistory.listener;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.novel.bookhistory.presenter.BookHistoryPresenter;
import app.novel.webview.BasePresenterActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
public final class LoadMoreListener implements OnLoadMoreListener {
    public final BookHistoryActivity activity;
    public final Ref.IntRef pageRef;

    @Override
    public final void onLoadMore() {
        Ref.IntRef intRef = this.pageRef;
        BasePresenterActivity basePresenterActivity = this.activity;
        Intrinsics.checkNotNullParameter(intRef, "$start");
        Intrinsics.checkNotNullParameter(basePresenterActivity, "this$0");
        // The counter goes up before the request, for example from 1 to 2. Repeated calls
        // therefore ask for pages 2, 3, 4 in turn.
        int i2 = intRef.element + 1;
        intRef.element = i2;
        ((BookHistoryPresenter) basePresenterActivity.presenter).loadPage(10, i2);
    }

    public LoadMoreListener(Ref.IntRef intRef, BookHistoryActivity bookHistoryActivity) {
        this.pageRef = intRef;
        this.activity = bookHistoryActivity;
    }
}
