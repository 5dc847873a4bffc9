/*
 * A view contract that a presenter calls with pages of recommended books or an error code. The
 * implementing screen decides how each is shown.
 */
package app.book.rack.dialog;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.util3.mvp.view.BaseView;

/**
 * The "add books" recommendation list (BookRecommendActivity) as BookListPresenter sees it.
 */
public interface BookListView extends BaseView {

    /** One page of recommended books; null or empty marks the end of the list. */
    void showRecommendBooks(List<BookInfo> list);

    void showError(int errorCode);
}
