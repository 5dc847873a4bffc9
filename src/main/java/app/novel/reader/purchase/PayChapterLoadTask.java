/*
 * A deferred call that loads the content of one paid chapter, taking both the book id and the
 * chapter id from the PayChapterInfo.
 */
package app.novel.reader.purchase;

import com.cylerix.android.novelcore.book.entity.PayChapterInfo;

public final class PayChapterLoadTask implements Runnable {
    public final PayChapterInfo payChapterInfo;
    public final BookChapterViewModel loader;

    public PayChapterLoadTask(BookChapterViewModel loader, PayChapterInfo payChapterInfo) {
        this.loader = loader;
        this.payChapterInfo = payChapterInfo;
    }

    public final void run() {
        this.loader.loadChapterContent(this.payChapterInfo.book_id, this.payChapterInfo.chapter_id);
    }
}
