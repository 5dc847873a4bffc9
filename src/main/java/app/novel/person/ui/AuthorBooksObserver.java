/*
 * Fills the author section of the person-center screen when the observed author-book list changes.
 * It hides the section when the list is empty. Otherwise it appends the books to the activity's
 * authorBooks list and builds an AuthorAdapter over at most the first three. It wires row taps to
 * AuthorBookClickListener and writes the total count into the "all works" label. It works directly
 * on the activity's cached views and its authorAdapter field, so it must run after the activity's
 * layout is set.
 */
package app.novel.person.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;

import java.util.List;

public final class AuthorBooksObserver implements Observer<List> {
    public final PersonCenterActivity activity;

    public AuthorBooksObserver(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override public final void onChanged(List authorBookinfos) {
        // With no books, the list, return icon and title row are all set to GONE, and the count
        // label is left unchanged.
        if (authorBookinfos.size() == 0) {
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_author)).setVisibility(View.GONE);
            ((AppCompatImageView) activity._$_findCachedViewById(R.id.iv_return)).setVisibility(View.GONE);
            ((LinearLayout) activity._$_findCachedViewById(R.id.ll_title)).setVisibility(View.GONE);
        } else {
            List authorBooks = activity.authorBooks;
            // The label below shows the size of authorBooks, not of this batch, so books appended
            // by earlier calls are counted too.
            authorBooks.addAll(authorBookinfos);
            // Only the first three books are shown here
            List shownBooks = authorBookinfos.subList(0, Math.min(authorBookinfos.size(), 3));
            // For example, five books give subList(0, 3), which shows three rows, and two books
            // give min(2, 3) = 2 rows. subList is a view over authorBookinfos, not a copy.
            activity.authorAdapter = new AuthorAdapter(activity, shownBooks);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_author)).setLayoutManager(manager);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_author)).setAdapter(activity.authorAdapter);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_author)).setNestedScrollingEnabled(false);
            AuthorAdapter adapter = activity.authorAdapter;
            if (adapter != null) {
                // The listener gets the full list rather than shownBooks. Because the shown rows
                // are a prefix, a tapped adapter index 0 to 2 points to the same book in both
                // lists.
                adapter.itemClickCallback = new AuthorBookClickListener(activity, authorBookinfos);
            }
            ((TextView) activity._$_findCachedViewById(R.id.tv_all_work))
                .setText(activity.getResources().getString(R.string.my_home_mybook) + " (" + activity.authorBooks.size() + ")");
        }
    }

}
