/*
 * Runs when the user confirms the batch delete dialog. For each selected book it queues an
 * asynchronous local deletion of its history record and collects its history id. It then posts all
 * the ids in one request to the batch delete endpoint. Without waiting for the reply, it removes
 * the selected books from the adapter, leaves edit mode, updates the empty-state view and animates
 * the top bar away. The adapter's selection list is both the input and the state that gets reset,
 * so it must be read before it is cleared.
 */
package app.novel.bookhistory.listener;

import android.widget.FrameLayout;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.cylerix.android.novel.widget.NoDataView;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.core.http.HttpClient;
import app.core.module.BatchDeleteResponseCallback;
import app.core.module.RemoteDataSource;
import app.core.CoreModule;
import app.novel.bookhistory.adapter.BookHistoryAdapter;
import app.novel.bookhistory.presenter.BatchDeleteRequest;
import app.novel.bookhistory.presenter.BookHistoryPresenter;
import app.novel.db.helper.DaoSessionHolder;
import g.e.a.d.prompt.UserStatusHelper;
import app.novel.store.BookRepository;
import app.novel.store.DeleteHistoryRecordTask;
import app.settings.ApiConfig;
import app.util3.AppUtils;
import app.util3.dialog.CenterDialogView;
import kotlin.jvm.internal.Intrinsics;
public final class BatchDeleteCallback implements CenterDialogView.OnConfirmListener {
    public final BookHistoryActivity activity;

    @Override
    public final void onConfirm() {
        BookHistoryActivity activity2 = this.activity;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        BookHistoryPresenter<BookHistoryView> bookHistoryPresenter = (BookHistoryPresenter) activity2.presenter;
        List<BookInfo> list = activity2.adapter.selectedBooks;
        Objects.requireNonNull(bookHistoryPresenter);
        Intrinsics.checkNotNullParameter(list, "bookList");
        ArrayList arrayList = new ArrayList();
        // Each book adds its history_id to the request body and gets its own async transaction.
        // The record key is the current user id followed by the book id, joined into one string.
        for (BookInfo bookInfo : list) {
            arrayList.add(bookInfo.history_id);
            BookRepository bookRepository = BookRepository.getInstance();
            String key = "" + UserStatusHelper.instance.getUserId() + bookInfo.book_id;
            Objects.requireNonNull(bookRepository);
            DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new DeleteHistoryRecordTask(bookRepository, key));
        }
        RemoteDataSource remoteDataSource = CoreModule.getInstance().getRemoteDataSource();
        BatchDeleteRequest request = new BatchDeleteRequest();
        Objects.requireNonNull(remoteDataSource);
        String baseUrl = ApiConfig.primaryApiUrl;
        HashMap<String, Object> hashMap = new HashMap<>();
        // The server receives every id in one list under history_ids. Its reply is handled by
        // BatchDeleteResponseCallback, not here.
        hashMap.put("history_ids", arrayList);
        HttpClient.getInstance().post("/bookHistory/batch_delete", hashMap, new BatchDeleteResponseCallback(remoteDataSource, request));
        BookHistoryAdapter bookHistoryAdapter = activity2.adapter;
        // The list changes locally before the server answers. remove(Object) drops the first equal
        // entry for each selected book.
        if (!CollectionUtils.isEmpty(bookHistoryAdapter.selectedBooks)) {
            for (BookInfo bookInfo2 : bookHistoryAdapter.selectedBooks) {
                bookHistoryAdapter.books.remove(bookInfo2);
            }
            bookHistoryAdapter.selectedBooks.clear();
            bookHistoryAdapter.notifyDataSetChanged();
        }
        // Edit mode is switched off and the selection emptied, so the rows redraw in normal mode.
        BookHistoryAdapter bookHistoryAdapter2 = activity2.adapter;
        bookHistoryAdapter2.editMode = false;
        bookHistoryAdapter2.selectedBooks.clear();
        bookHistoryAdapter2.notifyDataSetChanged();
        if (!CollectionUtils.isEmpty(null)) {
            Objects.requireNonNull(bookHistoryAdapter2);
            if (!CollectionUtils.isEmpty(null)) {
                Intrinsics.checkNotNull(null);
                for (Iterator iterator = ((List) null).iterator(); iterator.hasNext();) {
                    BookInfo bookInfo3 = (BookInfo) iterator.next();
                    if (bookHistoryAdapter2.books.contains(bookInfo3)) {
                        List<BookInfo> list2 = bookHistoryAdapter2.books;
                        list2.set(list2.indexOf(bookInfo3), bookInfo3);
                    } else {
                        bookHistoryAdapter2.books.add(bookInfo3);
                    }
                }
                bookHistoryAdapter2.notifyDataSetChanged();
            }
        }
        NoDataView noDataView = (NoDataView) activity2._$_findCachedViewById(R.id.noDataView);
        Intrinsics.checkNotNullExpressionValue(noDataView, "noDataView");
        // The empty-state view is given the remaining book count. For example, deleting all 3 of 3
        // books passes 0.
        noDataView.updateState(activity2.adapter.books.size(), 0);
        // The top bar animates for 300 ms. Hiding it is posted 400 ms later, so the animation
        // finishes before the bar is cleared and set gone.
        AppUtils.slideUpAndFadeIn(activity2._$_findCachedViewById(R.id.topView), 300L);
        ((FrameLayout) activity2._$_findCachedViewById(R.id.delete)).postDelayed(new HideTopViewRunnable(activity2), 400);
    }

    public BatchDeleteCallback(BookHistoryActivity bookHistoryActivity) {
        this.activity = bookHistoryActivity;
    }
}
