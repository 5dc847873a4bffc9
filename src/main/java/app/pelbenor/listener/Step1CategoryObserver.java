/*
 * Fills step 1's category list when the category data is delivered, then calls the fragment's
 * invoke.
 */
package app.pelbenor.listener;

import androidx.lifecycle.Observer;

import com.cylerix.android.novelcore.book.entity.BookCategoryInfo;

/** The categories arrived: step 1 lists them. */
public final class Step1CategoryObserver implements Observer<BookCategoryInfo> {
    public final PelbeNorStep1Fragment fragment;

    public Step1CategoryObserver(PelbeNorStep1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(BookCategoryInfo info) {
        CategoryHabitAdapter adapter = fragment.getCategoryAdapter();
        adapter.setCategoryInfo(info);
        // A full refresh, since the adapter's whole category data was just replaced.
        adapter.notifyDataSetChanged();
        fragment.invoke();
    }
}
