package app.novel.book.dialog;

import com.cylerix.android.novelcore.book.entity.CategoryBookInfo;
import app.book.rank.view.CategoryBookViewModel;
import kotlin.jvm.internal.Ref;

public final class CategoryLoadRunnable implements Runnable {
    public final Ref.ObjectRef bookCategoryViewModel;
    public final CategoryFragment fragment;

    public CategoryLoadRunnable(Ref.ObjectRef bookCategoryRef, CategoryFragment categoryFragment) {
        this.bookCategoryViewModel = bookCategoryRef;
        this.fragment = categoryFragment;
    }

    @Override
    public final void run() {
        CategoryBookViewModel viewModel = (CategoryBookViewModel) bookCategoryViewModel.element;
        // Does nothing when no view model is held.
        if (viewModel != null) {
            CategoryBookInfo categoryInfo = fragment.categoryInfo;
            // Missing category info falls back to category id 0. Always requests page 1 with 10
            // items using the fragment's current filters.
            viewModel.loadCategoryBooks(categoryInfo != null ? categoryInfo.category_id : 0,
                    fragment.tagFilter, fragment.stateFilter, fragment.sortFilter, 1, 10);
        }
    }
}
