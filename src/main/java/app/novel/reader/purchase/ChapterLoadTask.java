/*
 * A deferred call that loads the first cached chapter of a book, using the BookInfo's book_id and
 * the chapter_id of entry 0.
 */
package app.novel.reader.purchase;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

public final class ChapterLoadTask implements Runnable {
    public final BookChapterViewModel loader;
    public final BookInfo bookInfo;
    public final List bookChapterInfosCache;

    public ChapterLoadTask(BookChapterViewModel loader, BookInfo bookInfo, List bookChapterInfosCache) {
        this.loader = loader;
        this.bookInfo = bookInfo;
        this.bookChapterInfosCache = bookChapterInfosCache;
    }

    public final void run() {
        // bookChapterInfosCache needs at least one entry, or get(0) throws when the task runs.
        this.loader.loadChapterContent(this.bookInfo.book_id, ((BookChapterInfo) this.bookChapterInfosCache.get(0)).chapter_id);
    }
}
