/*
 * The two results BookHistoryPresenter delivers: a page of books together with whether it is page
 * 1, or the error code of a failed load.
 */
package app.novel.bookhistory.listener;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.util3.mvp.view.BaseView;

/**
 * The reading-history screen as its presenter sees it.
 */
public interface BookHistoryView extends BaseView {

    /** A page of books; refresh is true for the first page, which replaces the list. */
    void showBooks(boolean refresh, List<BookInfo> bookInfoList);

    /**
     * Receives only the code; the presenter drops the message.
     */
    void showError(int code);
}
