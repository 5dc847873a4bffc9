/*
 * Reports the popular-list books on screen each time a scroll settles. Visible positions come from
 * the list's layout manager and the books from the activity's rank adapter.
 */
package app.search.author;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.search.adapter.RankAdapter;

/** The popular list came to rest: its visible books are reported as shown (once each). */
public final class RankScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final BookSearchActivity activity;

    public RankScrollListener(LinearLayoutManager layoutManager, BookSearchActivity activity) {
        this.layoutManager = layoutManager;
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RankAdapter adapter = activity.getRankAdapter();
        if (adapter == null) {
            return;
        }
        List<BookInfo> books = adapter.getBooks();
        // Both ends are clamped. On an empty list the visible positions are NO_POSITION (-1), so
        // first is 0, last is -1 and the loop is skipped. For example, 20 books with rows 3..7
        // visible reports books 3 to 7.
        int first = Math.max(0, layoutManager.findFirstVisibleItemPosition());
        int last = Math.min(books.size() - 1, layoutManager.findLastVisibleItemPosition());
        for (int i = first; i <= last; i++) {
            activity.reportBookExposure(books.get(i));
        }
    }
}
