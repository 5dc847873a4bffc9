/*
 * Handles each new reading-history list for the person center screen. It keeps books read to
 * chapter 5 or beyond and sorts them with HistoryBookComparator. Then it either shows the empty
 * state, or replaces the activity's historyBooks with the sorted list and builds a new
 * HistoryBookAdapter over its first three entries, with HistoryItemClickListener handling row
 * clicks. A null list leaves every view unchanged.
 */
package app.novel.person.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PersonHistoryObserver implements Observer<List<BookInfo>> {
    public final PersonCenterActivity activity;

    @Override
    public final void onChanged(List<BookInfo> books) {
        // Only books read past the fourth chapter count as history
        ArrayList<BookInfo> readBooks;
        if (books != null) {
            readBooks = new ArrayList<>();
            for (BookInfo book : books) {
                if (book.last_read_chapter_number >= 5) {
                    readBooks.add(book);
                }
            }
        } else {
            readBooks = null;
        }
        if (readBooks != null) {
            ArrayList<BookInfo> sortedBooks = new ArrayList<>(readBooks);
            // Sorting is skipped for an empty list, which then goes to the empty-state branch.
            if (sortedBooks.size() > 0) {
                Collections.sort(sortedBooks, new HistoryBookComparator());
            }
            // Both branches below set these three views, so each change shows the matching state.
            if (sortedBooks.size() == 0) {
                ((AppCompatImageView) activity._$_findCachedViewById(R.id.iv_return1)).setVisibility(View.GONE);
                ((LinearLayout) activity._$_findCachedViewById(R.id.ll_no_like)).setVisibility(View.VISIBLE);
                ((RecyclerView) activity._$_findCachedViewById(R.id.rv_history)).setVisibility(View.GONE);
            } else {
                ((AppCompatImageView) activity._$_findCachedViewById(R.id.iv_return1)).setVisibility(View.VISIBLE);
                ((LinearLayout) activity._$_findCachedViewById(R.id.ll_no_like)).setVisibility(View.GONE);
                ((RecyclerView) activity._$_findCachedViewById(R.id.rv_history)).setVisibility(View.VISIBLE);
                // This replaces what historyBooks held with the new history. The rows shown come
                // from the front of that list.
                activity.historyBooks.clear();
                activity.historyBooks.addAll(sortedBooks);
                List<BookInfo> historyBooks = activity.historyBooks;
                // Example: 7 sorted books leave historyBooks with all 7 and the adapter with the
                // first 3, while 2 books give both of them 2. The subList is a view of
                // historyBooks, not a copy.
                List<BookInfo> shownBooks = historyBooks != null
                        ? historyBooks.subList(0, Math.min(historyBooks.size(), 3)) : null;
                // A new adapter is built on every non-empty change rather than the old one being
                // updated.
                activity.historyAdapter = new HistoryBookAdapter(activity, shownBooks);
                LinearLayoutManager manager = new LinearLayoutManager(activity);
                ((RecyclerView) activity._$_findCachedViewById(R.id.rv_history)).setLayoutManager(manager);
                // The orientation is set after the manager is attached; vertical is also
                // LinearLayoutManager's default.
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                ((RecyclerView) activity._$_findCachedViewById(R.id.rv_history)).setAdapter(activity.historyAdapter);
                ((RecyclerView) activity._$_findCachedViewById(R.id.rv_history)).setNestedScrollingEnabled(false);
                // Row clicks are handled by a HistoryItemClickListener built with this activity,
                // set on the adapter created just above.
                HistoryBookAdapter adapter = activity.historyAdapter;
                if (adapter != null) {
                    adapter.itemClickListener = new HistoryItemClickListener(activity);
                }
            }
        }
    }

    public PersonHistoryObserver(PersonCenterActivity activity) {
        this.activity = activity;
    }
}
