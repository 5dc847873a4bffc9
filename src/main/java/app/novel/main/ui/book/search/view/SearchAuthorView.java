package app.novel.main.ui.book.search.view;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.util3.mvp.view.BaseView;

/** The author's books screen (BookSearchAuthorActivity) as AuthorSearchPresenter drives it. */
public interface SearchAuthorView extends BaseView {

    /** A page of the author's books; noMore ends paging. */
    void showBookList(List<BookInfo> bookList, boolean noMore);

    /** Loading failed: the error view for the code (while nothing is shown). */
    void showEmptyState(int errorState);
}
