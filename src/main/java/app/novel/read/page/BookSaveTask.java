/*
 * Runnable that, when run, asks the activity's chapter view model to load categories for the
 * activity's pending book, and does nothing if no view model is set.
 */
package app.novel.read.page;

import com.cylerix.android.novel.read.view.TransitionActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.reader.purchase.ChapterViewModel;

import java.util.Objects;

public final class BookSaveTask implements Runnable {
    public final TransitionActivity activity;

    public BookSaveTask(TransitionActivity transitionActivity) {
        this.activity = transitionActivity;
    }

    @Override
    public final void run() {
        ChapterViewModel viewModel = this.activity.chapterViewModel;
        if (viewModel != null) {
            BookInfo bookInfo = this.activity.pendingBook;
            // pendingBook must already be set when this runs; if it is null, requireNonNull throws
            // instead of calling loadCategories.
            Objects.requireNonNull(bookInfo);
            viewModel.loadCategories(bookInfo);
        }
    }
}
