/*
 * Runnable that reloads the author search from its first page for the author held by
 * BookSearchAuthorActivity. It resets the presenter's page to 0 and then calls searchByAuthor with
 * the author's id.
 */
package app.search.author;

import com.cylerix.android.novel.book.booksearch.view.BookSearchAuthorActivity;
import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo;

import app.novel.main.ui.book.search.presenter.AuthorSearchPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class SearchAuthorRefresher implements Runnable {
    public final BookSearchAuthorActivity activity;

    @Override
    public final void run() {
        BookSearchAuthorActivity bookSearchAuthorActivity = this.activity;
        Intrinsics.checkNotNullParameter(bookSearchAuthorActivity, "this$0");
        SearchAuthorLocalInfo searchAuthorLocalInfo = bookSearchAuthorActivity.authorInfo;
        // With no author info or no presenter, the run does nothing.
        if (searchAuthorLocalInfo != null) {
            long authorId = searchAuthorLocalInfo.id;
            AuthorSearchPresenter authorSearchPresenter = (AuthorSearchPresenter) bookSearchAuthorActivity.presenter;
            if (authorSearchPresenter != null) {
                // Resetting page before searchByAuthor makes a refresh start over at page 0
                // instead of keeping the earlier paging position.
                authorSearchPresenter.page = 0;
                authorSearchPresenter.searchByAuthor(authorId);
            }
        }
    }

    public SearchAuthorRefresher(BookSearchAuthorActivity bookSearchAuthorActivity) {
        this.activity = bookSearchAuthorActivity;
    }
}
