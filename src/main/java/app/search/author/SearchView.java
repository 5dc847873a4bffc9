package app.search.author;

import com.cylerix.android.novelcore.book.entity.BookHotTagInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.home.entity.HomeHotWord;

import java.util.List;

import app.util3.mvp.view.BaseView;

/** The book search screen as SearchPresenter and its callbacks drive it. */
public interface SearchView extends BaseView {

    /** The hint word for the search box. */
    void showHotWord(HomeHotWord hotWord);

    /** The hot search words under the box. */
    void showHotTags(List<BookHotTagInfo> tags);

    /** The words searched before (newest first). */
    void showRecentWords(List<String> words);

    /** Suggestions while typing: authors and books whose names match. */
    void showSearchResults(List<BookInfo> results);

    /** A page of full results (books, author rows, a "guess you like" row); reachEnd ends paging. */
    void showMoreResults(List<Object> moreResults, boolean reachEnd);

    /** The popular books list. */
    void showRankings(List<BookInfo> books);

    /** New books for the "guess you like" row. */
    void updateRecommendBooks(List<BookInfo> books);

    /** Nothing to show: the no-data view for the error or empty code. */
    void showEmptyState(int emptyType);
}
