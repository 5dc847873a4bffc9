/*
 * On success, marks the page item unlocked, queues a database transaction and logs a
 * translation-score event. The transaction writes the score for the current user, book and
 * chapter. It reports back through PayChapterInfoCallback, which ends the view's refresh.
 */
package app.reader.purchase;

import app.novel.read.page.ReadContract;
import app.novel.db.helper.DaoSessionHolder;
import app.novel.store.BookStore;
import app.novel.store.UpdatePayChapterScoreTask;
import app.novel.analytics.AgentHelper;
import app.read.tts.PageItem;
import app.report.event.TranslationScoreEvent;

import g.e.a.d.prompt.UserStatusHelper;
import app.util3.common.callback.ResultCallback;

/**
 * Outcome of a chapter's translation score (the chapter-end score view). Failure calls the view's
 * showPayPage. Success unlocks the page item, so its score view goes, and stores the score with
 * the paid chapter.
 */
public class PayOrderCallback implements ResultCallback {
    public final ChapterLoader presenter;
    public final PageItem order;
    public final long bookId;
    public final String chapterId;
    /**
     * Passed to the score update and also reported as the event's score field.
     */
    public final int chapterIndex;

    public PayOrderCallback(ChapterLoader presenter, PageItem order, long bookId, String chapterId, int chapterIndex) {
        this.presenter = presenter;
        this.order = order;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onError(int code, String message) {
        // Only acts if the view reference and its referent are present. Otherwise the error is
        // dropped.
        if (this.presenter.view != null
                && this.presenter.view.get() != null) {
            ((ReadContract) this.presenter.view.get()).showPayPage();
        }
    }

    @Override
    public void onSuccess(Object value) {
        // Unlocking happens first and synchronously, before the database work, and does not depend
        // on the view.
        this.order.locked = false;
        BookStore bookStore = BookStore.getInstance();
        long userId = UserStatusHelper.instance.getUserId();
        long bookId = this.bookId;
        String chapterId = this.chapterId;
        int chapterIndex = this.chapterIndex;
        PayChapterInfoCallback callback = new PayChapterInfoCallback(this);
        // runInTx on a new greenDAO async session queues the update, so onSuccess returns before
        // the score is written.
        DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(
                new UpdatePayChapterScoreTask(bookStore, userId, bookId, chapterId, chapterIndex, callback));
        // The event is logged right after queuing, whether or not the transaction later succeeds.
        TranslationScoreEvent event = new TranslationScoreEvent();
        event.bookId = this.bookId;
        event.chapterId = this.chapterId;
        event.score = this.chapterIndex;
        AgentHelper.getInstance().logIggEvent(event);
    }
}
