/*
 * A deferred call that loads the content of the first chapter in a chapter list for the given book
 * id.
 */
package app.novel.reader.purchase;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;

import java.util.List;

public final class ChapterIdLoadTask implements Runnable {
    public final BookChapterViewModel loader;
    public final long bookId;
    public final List result;

    public ChapterIdLoadTask(BookChapterViewModel loader, long bookId, List result) {
        this.loader = loader;
        this.bookId = bookId;
        this.result = result;
    }

    public final void run() {
        // result must hold at least one BookChapterInfo; only the first entry's chapter_id is
        // used.
        this.loader.loadChapterContent(this.bookId, ((BookChapterInfo) this.result.get(0)).chapter_id);
    }
}
