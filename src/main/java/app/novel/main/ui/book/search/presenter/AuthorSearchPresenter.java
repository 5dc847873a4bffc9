/*
 * Requests pages of one author's books through the search API, with the app language, an empty
 * keyword and a fixed page size, and sends each page to SearchAuthorView. The page counter moves
 * forward only on success, so a failed page is requested again by the next load. Nothing stops two
 * loads running at once; the captured page number keeps only the matching reply moving the
 * counter.
 */
package app.novel.main.ui.book.search.presenter;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;

import app.core.CoreModule;
import app.novel.main.ui.book.search.view.SearchAuthorView;
import app.util2.AppUtils;
import app.util3.common.callback.ResultCallback;
import app.util3.mvp.BasePresenter;

/**
 * Pages through one author's books (/search/book with author_user_id). page is the index of the
 * next page to load, from 0; the request's p counts from 1.
 */
public class AuthorSearchPresenter extends BasePresenter<SearchAuthorView> {

    public static final int PAGE_SIZE = 10;

    /**
     * Also set through setPageIndex; setting it to 0 starts the list again from the first page.
     */
    public int page;

    public int getPageIndex() {
        return page;
    }

    public void setPageIndex(int pageIndex) {
        page = pageIndex;
    }

    /** Same as loadBooks. */
    public void searchByAuthor(long authorId) {
        loadBooks(authorId);
    }

    public void loadBooks(long authorId) {
        // The requested page is captured so a reply only moves the counter if nothing changed it
        // in the meantime; for example, page 2 sends p=3 and, on success, page becomes 3.
        final int requested = page;
        CoreModule.getInstance().getSearchApi().searchBooks(AppUtils.getAppLanguage(), "", authorId, requested + 1,
                PAGE_SIZE, new ResultCallback<ArrayList<BookInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<BookInfo> data) {
                        if (page == requested) {
                            // If page was changed while the request was running, the late reply
                            // still reaches the view but leaves the counter alone.
                            page = requested + 1;
                        }
                        SearchAuthorView v = getView();
                        if (v != null) {
                            // Fewer than PAGE_SIZE books, or a null list, ends paging: a reply of
                            // 7 books sets noMore, while exactly 10 does not.
                            v.showBookList(data, data == null || data.size() < PAGE_SIZE);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        SearchAuthorView v = getView();
                        if (v != null) {
                            // page is left unchanged, so the same page is requested again next
                            // time.
                            v.showEmptyState(code);
                        }
                    }
                });
    }
}
