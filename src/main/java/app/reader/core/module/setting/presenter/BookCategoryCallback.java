/*
 * Forwards the category request's outcome to the reading-habit presenter through one method.
 */
package app.reader.core.module.setting.presenter;

import com.cylerix.android.novelcore.book.entity.BookCategoryInfo;

import app.feedback.BookCategoryRequest;
import app.util3.common.callback.ResultCallback;

/** /bookCategory/list result for the reading-habit presenter; an error counts as no categories. */
public class BookCategoryCallback implements ResultCallback<BookCategoryInfo> {

    private final BookCategoryRequest<?> presenter;

    public BookCategoryCallback(BookCategoryRequest<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BookCategoryInfo data) {
        if (presenter != null) {
            presenter.onBookCategory(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (presenter != null) {
            // Errors arrive as null, so the presenter handles failure and missing data in the same
            // branch.
            presenter.onBookCategory(null);
        }
    }
}
