/*
 * Routes a loaded BookCategoryInfo to the attached view. Nothing happens once the view is
 * detached. A null info, a null list and an empty list all show the empty state instead of the
 * categories.
 */
package app.feedback;

import com.cylerix.android.novelcore.book.entity.BookCategoryInfo;

import app.novel.person.ui.BookCategoryView;
import app.util3.mvp.BasePresenter;

/** Presenter of the reading-habit page: the categories to choose from. */
public class BookCategoryRequest<V extends BookCategoryView> extends BasePresenter<V> {

    public void onBookCategory(BookCategoryInfo info) {
        V v = getView();
        if (v == null) {
            return;
        }
        if (info == null || info.book_category_list == null || info.book_category_list.isEmpty()) {
            v.showCategoryEmpty();
        } else {
            v.showBookCategory(info);
        }
    }
}
