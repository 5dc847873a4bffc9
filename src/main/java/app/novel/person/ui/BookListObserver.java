/*
 * Fills the author-works section of another user's profile screen when a book list is emitted. An
 * empty list hides the section's views. Otherwise every book is appended to the activity's
 * authorBooks, and the first three are bound to a vertical, non-nested-scrolling RecyclerView
 * through a new AuthorBookAdapter. The header text then shows the running total of authorBooks.
 * Taps on a shown item go to a ChapterItemClickListener built with the whole emitted list.
 */
package app.novel.person.ui;

import app.novel.book.dialog.AuthorBookAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * A raw Observer, so the emitted value arrives as Object and is cast to List in onChanged with no
 * check on its element type.
 */
public final class BookListObserver implements Observer {
    public final OtherUserCenterActivity activity;

    public BookListObserver(OtherUserCenterActivity otherUserCenterActivity) {
        this.activity = otherUserCenterActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object o) {
        OtherUserCenterActivity otherUserCenterActivity = this.activity;
        List list = (List) o;
        // Throws if the held activity is null, before any view is touched.
        Intrinsics.checkNotNullParameter(otherUserCenterActivity, "this$0");
        // The emitted list must not be null, since isEmpty is called on it directly. When it is
        // empty, the title row, the back icon, the list and the ll_no_author row are all set to
        // GONE (8), and authorBooks is left unchanged.
        if (list.isEmpty()) {
            ((LinearLayout) otherUserCenterActivity._$_findCachedViewById(R.id.ll_no_author)).setVisibility(8);
            ((RecyclerView) otherUserCenterActivity._$_findCachedViewById(R.id.rv_author)).setVisibility(8);
            ((AppCompatImageView) otherUserCenterActivity._$_findCachedViewById(R.id.iv_return)).setVisibility(8);
            ((LinearLayout) otherUserCenterActivity._$_findCachedViewById(R.id.ll_title)).setVisibility(8);
            return;
        }
        List<BookInfo> authorBooks = otherUserCenterActivity.authorBooks;
        Intrinsics.checkNotNullExpressionValue(list, "otherPersonBookinfos");
        // Appends rather than replaces, so a second emission adds to the books already held and
        // raises the count shown in tv_all_work.
        authorBooks.addAll(list);
        // only the first three works are shown here
        List subList = list.subList(0, Math.min(list.size(), 3));
        // For example, a list of 5 books gives subList(0, min(5, 3)), which is the first 3, and a
        // list of 2 gives both. The sublist is a view backed by the emitted list.
        otherUserCenterActivity.authorBookAdapter = new AuthorBookAdapter(otherUserCenterActivity, subList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(otherUserCenterActivity);
        ((RecyclerView) otherUserCenterActivity._$_findCachedViewById(R.id.rv_author)).setLayoutManager(linearLayoutManager);
        // 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager.setOrientation(1);
        ((RecyclerView) otherUserCenterActivity._$_findCachedViewById(R.id.rv_author)).setAdapter(otherUserCenterActivity.authorBookAdapter);
        ((RecyclerView) otherUserCenterActivity._$_findCachedViewById(R.id.rv_author)).setNestedScrollingEnabled(false);
        AuthorBookAdapter authorBookAdapter = otherUserCenterActivity.authorBookAdapter;
        if (authorBookAdapter != null) {
            // The listener gets the whole emitted list, not the three-item sublist, so shown
            // positions 0 to 2 index the same books in both.
            authorBookAdapter.onItemClickListener = new ChapterItemClickListener(otherUserCenterActivity, list);
        }
        ((TextView) otherUserCenterActivity._$_findCachedViewById(R.id.tv_all_work)).setText(otherUserCenterActivity.getResources().getString(R.string.my_home_mybook) + " (" + otherUserCenterActivity.authorBooks.size() + ')');
    }
}
