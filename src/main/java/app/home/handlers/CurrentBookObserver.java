/*
 * Receives chapter-list results and hands the chapter list to the activity only when the result's
 * bookId equals the book_id of the activity's currentBook, so results for any other book are
 * dropped.
 */
package app.home.handlers;

import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.reader.purchase.BookChapterViewModel;
import androidx.lifecycle.Observer;

/**
 * 目录数据
 */
public final class CurrentBookObserver implements Observer<Object> {
    public final SecondRecommendActivity activity;

    public CurrentBookObserver(SecondRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object book) {
        // The emitted value must be a ChapterListData; any other type fails this cast.
        BookChapterViewModel.ChapterListData data = (BookChapterViewModel.ChapterListData) book;
        BookInfo currentBook = this.activity.currentBook;
        // 只保留当前书籍的目录
        if (currentBook != null && data.bookId == currentBook.book_id) {
            this.activity.setChapterInfos(data.getChapterList());
        }
    }

}
