/*
 * A Runnable that takes the book id from a BookInfo and decrypts the first chapter in the list via
 * ChapterViewModel.decryptChapter.
 */
package app.reader.purchase;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

public final class ChapterLoadTask implements Runnable {
    public final ChapterViewModel presenter;
    public final BookInfo bookInfo;
    public final List chapterInfos;

    @Override
    public final void run() {
        ChapterViewModel presenter = ChapterLoadTask.this.presenter;
        BookInfo info = ChapterLoadTask.this.bookInfo;
        List chapterInfos = ChapterLoadTask.this.chapterInfos;
        // bookInfo must be non-null by the time run() executes, since its book_id is read here.
        long book_id = info.book_id;
        // Only element 0 is used. An empty list throws IndexOutOfBoundsException, and a
        // non-BookChapterInfo element throws ClassCastException.
        String chapter_id = ((BookChapterInfo) chapterInfos.get(0)).chapter_id;
        presenter.decryptChapter(book_id, chapter_id);
    }

    public ChapterLoadTask(ChapterViewModel presenter, BookInfo info, List chapterInfos) {
        this.presenter = presenter;
        bookInfo = info;
        this.chapterInfos = chapterInfos;
    }
}
