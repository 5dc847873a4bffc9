/*
 * A view contract for the genre tab. The presenter and callback report page selection and loaded
 * categories, and showError falls back to NovelHelper's shared error handler unless the tab
 * overrides it.
 */
package app.book.rack.dialog;

import com.cylerix.android.novelcore.book.entity.BookCategoryInfo;

import app.novel.misc.NovelHelper;
import app.util3.mvp.view.BaseView;

/**
 * The genre tab (CategoryOptionFragment) as BoardCategoryPresenter and BoardCategoryCallback see
 * it.
 */
public interface CategoryOptionView extends BaseView {

    /** The tab became the selected page. */
    void onPageChanged(int selectPage);

    /** The category list arrived (null when the reply had none). */
    void onCategoriesLoaded(BookCategoryInfo category);

    /** Loading the categories failed before any were shown: the error toast for the code. */
    default void showError(int code) {
        NovelHelper.Companion.handleError(code);
    }
}
