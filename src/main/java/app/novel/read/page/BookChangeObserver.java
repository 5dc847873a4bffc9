/*
 * Copies a freshly loaded chapter list into the transition screen, but only when the list belongs
 * to the book that screen currently shows. The observed value must be a ChapterList, or the cast
 * throws.
 */
package app.novel.read.page;

import androidx.lifecycle.Observer;

import com.cylerix.android.novel.read.view.TransitionActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.reader.purchase.ChapterViewModel.ChapterList;

public final class BookChangeObserver implements Observer<Object> {

    public final TransitionActivity activity;

    public BookChangeObserver(TransitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        ChapterList chapterList = (ChapterList) it;
        BookInfo bookInfo = activity.bookInfo;
        // A list for a different book, or one that arrives before bookInfo is set, is dropped and
        // leaves the current chapters unchanged.
        if (bookInfo != null && chapterList.getBookId() == bookInfo.book_id) {
            activity.chapters = chapterList.getChapters();
        }
    }

}
