/*
 * Load-more listener that reads the activity's author and presenter each time it fires, and asks
 * the presenter for the author's next page. The page number lives in AuthorSearchPresenter, not
 * here.
 */
package app.novel.main.ui.book.search.view;

import com.cylerix.android.novel.book.booksearch.view.BookSearchAuthorActivity;
import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.novel.main.ui.book.search.presenter.AuthorSearchPresenter;

/** Load-more of the author's books screen: asks for the next page of the author's books. */
public final class DiscoverItemAdapter implements OnLoadMoreListener {
    public final BookSearchAuthorActivity activity;

    public DiscoverItemAdapter(BookSearchAuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        SearchAuthorLocalInfo author = activity.authorInfo;
        // The activity's presenter must be an AuthorSearchPresenter; any other type makes this
        // cast throw ClassCastException.
        AuthorSearchPresenter presenter = (AuthorSearchPresenter) activity.presenter;
        // If there is no author or no presenter yet, the trigger is ignored and no request is
        // sent.
        if (author != null && presenter != null) {
            presenter.searchByAuthor(author.id);
        }
    }
}
