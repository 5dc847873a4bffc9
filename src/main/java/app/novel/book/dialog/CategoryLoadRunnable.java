/*
 * Triggers a category book load on the view model with the fragment's category id and its
 * word-count, serial-status and pay-status filters, plus fixed trailing arguments 1 and 10.
 */
package app.novel.book.dialog;

import com.cylerix.android.novelcore.book.entity.CategoryBookInfo;
import app.book.rank.view.CategoryBookViewModel;

public final class CategoryLoadRunnable implements Runnable {
    public final CategoryBookViewModel bookCategoryViewModel;
    public final CategoryFragment fragment;

    public CategoryLoadRunnable(CategoryBookViewModel bookCategoryRef, CategoryFragment categoryFragment) {
        this.bookCategoryViewModel = bookCategoryRef;
        this.fragment = categoryFragment;
    }

    @Override
    public final void run() {
        CategoryBookViewModel viewModel = bookCategoryViewModel;
        // Does nothing when no view model was supplied.
        if (viewModel != null) {
            CategoryBookInfo categoryInfo = fragment.getBookInfo();
            // Without category info the request uses category id 0.
            viewModel.loadCategoryBooks(categoryInfo != null ? categoryInfo.category_id : 0,
                    fragment.wordCount, fragment.serialStatus, fragment.payStatus, 1, 10);
        }
    }
}
