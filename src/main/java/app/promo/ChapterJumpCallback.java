/*
 * Opens the reader at a chapter given as text once a book lookup succeeds, then logs an analytics
 * event. Lookup errors are ignored.
 */
package app.promo;

import android.content.Context;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.analytics.AgentHelper;
import app.util3.common.callback.ResultCallback;

public class ChapterJumpCallback implements ResultCallback<BookInfo> {
    public final Context context;
    public final String chapter;

    public ChapterJumpCallback(FacebookHandler facebookHandler, Context context, String chapter) {
        this.context = context;
        this.chapter = chapter;
    }

    @Override
    public void onSuccess(BookInfo bookInfo) {
        if (this.context != null) {
            // The chapter text is trimmed and parsed as a one-based number, so " 7 " opens index
            // 6. A non-numeric value makes parseInt throw before the event is logged.
            ReadActivity.startWithChapter(this.context, bookInfo, Integer.parseInt(this.chapter.trim()) - 1);
            AgentHelper.getInstance().logEvent("facebook_deeplink_jump");
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }
}
