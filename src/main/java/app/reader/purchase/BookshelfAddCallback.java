/*
 * After a successful add-to-bookshelf call, logs an interactive-link event and an A/B-test event
 * for the book. It then writes the book and its chapter list into the local library. Errors do
 * nothing.
 */
package app.reader.purchase;

import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.util2.AppUtils;
import app.novel.analytics.AgentHelper;
import app.report.event.BookAbTestEvent;
import app.report.event.InteractiveLinkEvent;

import app.util3.common.callback.ResultCallback;

import java.util.List;

public class BookshelfAddCallback implements ResultCallback<Void> {
    public final BookInfoBean bookInfoBean;
    public final List chapters;

    /**
     * The ChapterLoader argument is not stored. bookInfoBean must be non-null because onSuccess
     * reads its bookId.
     */
    public BookshelfAddCallback(ChapterLoader chapterLoader, BookInfoBean bookInfoBean, List chapters) {
        this.bookInfoBean = bookInfoBean;
        this.chapters = chapters;
    }

    @Override
    public void onSuccess(Void value) {
        InteractiveLinkEvent event1 = new InteractiveLinkEvent();
        event1.bookId = this.bookInfoBean.bookId;
        event1.action = "bookshelf";
        AgentHelper.getInstance().logIggEvent(event1);
        BookAbTestEvent.reportBookBean(this.bookInfoBean, "addBookshelf", 0, 0, 0.0f);
        // The library write comes after both events and does not depend on any view being present.
        AppUtils.getInstance().getBookRepository().addToLibrary(this.bookInfoBean, this.chapters);
    }

    @Override
    public void onError(int code, String message) {
    }
}
