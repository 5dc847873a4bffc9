/*
 * Reacts to a new reading-history list by keeping only books whose last read chapter number is at
 * least 5 and ordering them with BookLastReadDescComparator. It then shows either the empty-state
 * layout or the activity's history RecyclerView. The filtered list is written into the activity's
 * shared historyBooks list. The adapter is built over a view of at most its first three entries
 * and is given an OtherUserItemListener for item clicks.
 */
package app.novel.person.ui;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BookHistoryObserver implements Observer { 	

public final OtherUserCenterActivity activity;

public BookHistoryObserver(OtherUserCenterActivity activity) {
	this.activity = activity;
}

@Override
public final void onChanged(Object second) {
	OtherUserCenterActivity this$0 = this.activity;
	// A null list leaves arrayList null, so nothing on screen changes at all.
	List<BookInfo> list = (List) second;
	List intrinsics = null;
	// 只保留阅读到第 5 章及以后的书
	ArrayList arrayList = list != null ? new ArrayList() : null;
	if (list != null) {
		for (Object obj : list) {
			BookInfo bookInfo = (BookInfo) obj;
			// Example: books read to chapters 4, 5 and 12 leave a list holding only the last two.
			if (bookInfo.last_read_chapter_number >= 5) {
				arrayList.add(obj);
			}
		}
	}
	if (arrayList != null) {
		ArrayList sortedBooks = new ArrayList(arrayList);
		if (sortedBooks.size() > 0) {
			Collections.sort(sortedBooks, new BookLastReadDescComparator());
		}
		// Only the empty case takes this branch, and its early return leaves historyBooks and the
		// old adapter as they were.
		if (sortedBooks.size() == 0) {
			((AppCompatImageView) this$0._$_findCachedViewById(R.id.iv_return1)).setVisibility(8);
			((LinearLayout) this$0._$_findCachedViewById(R.id.ll_no_like)).setVisibility(0);
			((RecyclerView) this$0._$_findCachedViewById(R.id.rv_history)).setVisibility(8);
			return;
		}
		((AppCompatImageView) this$0._$_findCachedViewById(R.id.iv_return1)).setVisibility(0);
		((LinearLayout) this$0._$_findCachedViewById(R.id.ll_no_like)).setVisibility(8);
		((RecyclerView) this$0._$_findCachedViewById(R.id.rv_history)).setVisibility(0);
		// The new history replaces what historyBooks held.
		this$0.historyBooks.clear();
		this$0.historyBooks.addAll(sortedBooks);
		List<BookInfo> list3 = this$0.historyBooks;
		if (list3 != null) {
			// subList is a view backed by historyBooks, so the adapter reads that list directly;
			// with five sorted books it sees indices 0 to 2.
			intrinsics = list3.subList(0, Math.min(list3.size(), 3));
		}
		this$0.historyAdapter = new BookListAdapter(this$0, intrinsics);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this$0);
		((RecyclerView) this$0._$_findCachedViewById(R.id.rv_history)).setLayoutManager(linearLayoutManager);
		linearLayoutManager.setOrientation(1);
		((RecyclerView) this$0._$_findCachedViewById(R.id.rv_history)).setAdapter(this$0.historyAdapter);
		((RecyclerView) this$0._$_findCachedViewById(R.id.rv_history)).setNestedScrollingEnabled(false);
		BookListAdapter bookListAdapter = this$0.historyAdapter;
		if (bookListAdapter != null) {
			bookListAdapter.itemClickListener = new OtherUserItemListener(this$0);
		}
	}
}
}
