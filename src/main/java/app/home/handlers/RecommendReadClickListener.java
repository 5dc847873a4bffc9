/*
 * Starts reading the captured book from the recommend screen, passing the host's loaded chapter
 * list when it has one and the book alone otherwise.
 */
package app.home.handlers;

import android.view.View;

import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.analytics.AgentHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link android.view.View.OnClickListener} implementation class that starts reading.
 */
public final class RecommendReadClickListener implements View.OnClickListener {
    public final SecondRecommendActivity host;
    public final BookInfo bookInfo;

    public RecommendReadClickListener(final SecondRecommendActivity host, final BookInfo bookInfo) {
        this.host = host;
        this.bookInfo = bookInfo;
    }

    @Override
    public final void onClick(View it) {
        SecondRecommendActivity host = this.host;
        BookInfo bookInfo = this.bookInfo;
        int defaultType = SecondRecommendActivity.defaultIndex;
        Intrinsics.checkNotNullParameter(host, "this$0");
        Intrinsics.checkNotNullParameter(bookInfo, "$bookInfo");
        // end_recommend_more is logged on every click, and start_recommend_read on both branches.
        AgentHelper.getInstance().logBehaviorEvent("end_recommend_more");
        // A null or empty chapter list sends only the book to startFrom; otherwise
        // startWithChapters also gets the list. Both get the same 10003 and 1 arguments.
        if (host.getChapterInfos()==null||host.getChapterInfos().size()<=0) {
            AgentHelper.getInstance().logBehaviorEvent("start_recommend_read");
            ReadActivity.startFrom(host, 10003, bookInfo,1);
        } else {
            AgentHelper.getInstance().logBehaviorEvent("start_recommend_read");
            ReadActivity.startWithChapters(
                    host,
                    
                            host.getChapterInfos(),
                    10003,
                    bookInfo,1
            );
        }

    }

}
