package app.reader.purchase;

import com.cylerix.android.novelcore.book.entity.PayChapterInfo;

/**
 * Decrypts the single chapter named by a PayChapterInfo. Both the book id and the chapter id come
 * from that object.
 */
public final class PayChapterLoadTask implements Runnable {
    public final ChapterViewModel presenter;
    public final PayChapterInfo payChapterInfo;

    @Override
    public final void run() {
        ChapterViewModel presenter = PayChapterLoadTask.this.presenter;
        PayChapterInfo payChapterInfo = PayChapterLoadTask.this.payChapterInfo;
        long book_id = payChapterInfo.book_id;
        String chapter_id = payChapterInfo.chapter_id;
        presenter.decryptChapter(book_id, chapter_id);
    }

    public PayChapterLoadTask(ChapterViewModel presenter, PayChapterInfo payChapterInfo) {
        this.presenter = presenter;
        this.payChapterInfo = payChapterInfo;
    }
}
