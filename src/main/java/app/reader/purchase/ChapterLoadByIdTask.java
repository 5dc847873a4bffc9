/*
 * A Runnable that decrypts the first chapter of a list for a given book id through
 * ChapterViewModel.decryptChapter.
 */
package app.reader.purchase;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;

import java.util.List;

public final class ChapterLoadByIdTask implements Runnable {
    public final ChapterViewModel presenter;
    public final long bookId;
    public final List chapterInfos;

    @Override
    public final void run() {
        ChapterViewModel presenter = ChapterLoadByIdTask.this.presenter;
        long bookId = ChapterLoadByIdTask.this.bookId;
        List chapterInfos = ChapterLoadByIdTask.this.chapterInfos;
        // Precondition: chapterInfos must be non-empty and hold BookChapterInfo items, or this
        // line throws. Later entries are ignored.
        String chapter_id = ((BookChapterInfo) chapterInfos.get(0)).chapter_id;
        presenter.decryptChapter(bookId, chapter_id);
    }

    public ChapterLoadByIdTask(ChapterViewModel presenter, long bookId, List chapterInfos) {
        this.presenter = presenter;
        this.bookId = bookId;
        this.chapterInfos = chapterInfos;
    }
}
