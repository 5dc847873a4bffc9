/*
 * Click handler for a book in a SimplePacketHolder that opens the details screen tagged with the
 * card name, then logs a book exposure click and a home card module click. Card data comes from
 * the static CheapCardHolder.cardInfo, so every holder uses the most recently set card; only the
 * holder's item view context is used.
 */
package app.countdown;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import app.novel.analytics.AgentHelper;
import app.report.event.BookExposureEvent;
import app.report.event.ModuleActionEvent;
import app.util.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendBookTrackedClickListener implements View.OnClickListener {
    public final SimplePacketHolder holder;
    public final BookInfo book;

    public RecommendBookTrackedClickListener(SimplePacketHolder simplePacketHolder, BookInfo bookInfo) {
        this.holder = simplePacketHolder;
        this.book = bookInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SimplePacketHolder simplePacketHolder = this.holder;
        BookInfo bookInfo = this.book;
        Intrinsics.checkNotNullParameter(simplePacketHolder, "this$0");
        Context context = simplePacketHolder.itemView.getContext();
        HomeCardItemInfo homeCardItemInfo = CheapCardHolder.cardInfo;
        String str = null;
        if (homeCardItemInfo != null) {
            str = homeCardItemInfo.cardName;
        }
        // Opening details happens even with no card; a null book passes id 0.
        NovelDetailsActivity.openDetailsFromCard(context, str, bookInfo == null ? 0 : bookInfo.book_id);
        HomeCardItemInfo homeCardItemInfo2 = CheapCardHolder.cardInfo;
        // Both events are skipped without card info; the exposure click also needs a non-null
        // book.
        if (homeCardItemInfo2 != null) {
            Intrinsics.checkNotNullParameter(homeCardItemInfo2, "info");
            if (bookInfo != null) {
                BookExposureEvent.reportClick(bookInfo.book_id, StringUtils.newBuilderFromString("home_").append(homeCardItemInfo2.cardName).toString(), 0L, bookInfo.recommend_type);
            }
            ModuleActionEvent moduleActionEvent = new ModuleActionEvent();
            moduleActionEvent.moduleType = "home";
            moduleActionEvent.moduleId = String.valueOf(homeCardItemInfo2.cardId);
            moduleActionEvent.title = homeCardItemInfo2.cardName;
            moduleActionEvent.category = "card";
            moduleActionEvent.action = "click";
            moduleActionEvent.tabName = "";
            // Logged even when the book is null, since only the card is needed.
            AgentHelper.getInstance().logModuleEvent(moduleActionEvent);
        }
    }
}
