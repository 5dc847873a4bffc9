/*
 * Click handler for a book in a PacketPairHolder that opens the book's details tagged with the
 * card name and then, when card info exists, reports a book click and a home card module click. It
 * follows the same steps as CardBookTrackedClickListener; only the holder type that supplies the
 * context differs.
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

public final class HomeBookTrackedClickListener implements View.OnClickListener {
    public final PacketPairHolder holder;
    public final BookInfo book;

    public HomeBookTrackedClickListener(PacketPairHolder packetPairHolder, BookInfo bookInfo) {
        this.holder = packetPairHolder;
        this.book = bookInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PacketPairHolder packetPairHolder = this.holder;
        BookInfo bookInfo = this.book;
        Intrinsics.checkNotNullParameter(packetPairHolder, "this$0");
        Context context = packetPairHolder.itemView.getContext();
        // Taken from the static CheapCardHolder.cardInfo, so it reflects the most recently
        // set card, not this holder's.
        HomeCardItemInfo homeCardItemInfo = CheapCardHolder.cardInfo;
        String str = null;
        if (homeCardItemInfo != null) {
            str = homeCardItemInfo.cardName;
        }
        // Navigation runs before any reporting and regardless of card info; a null book opens id
        // 0.
        NovelDetailsActivity.openDetailsFromCard(context, str, bookInfo == null ? 0 : bookInfo.book_id);
        HomeCardItemInfo homeCardItemInfo2 = CheapCardHolder.cardInfo;
        if (homeCardItemInfo2 != null) {
            Intrinsics.checkNotNullParameter(homeCardItemInfo2, "info");
            // The book click needs both a card and a book; with no book, only the module event is
            // sent.
            if (bookInfo != null) {
                // The source string is "home_" plus the card name, so card "Daily" gives
                // "home_Daily".
                BookExposureEvent.reportClick(bookInfo.book_id, StringUtils.newBuilderFromString("home_").append(homeCardItemInfo2.cardName).toString(), 0L, bookInfo.recommend_type);
            }
            ModuleActionEvent moduleActionEvent = new ModuleActionEvent();
            moduleActionEvent.moduleType = "home";
            moduleActionEvent.moduleId = String.valueOf(homeCardItemInfo2.cardId);
            moduleActionEvent.title = homeCardItemInfo2.cardName;
            moduleActionEvent.category = "card";
            moduleActionEvent.action = "click";
            // The module event leaves tabName empty and sets no path, unlike the more-button
            // click.
            moduleActionEvent.tabName = "";
            AgentHelper.getInstance().logModuleEvent(moduleActionEvent);
        }
    }
}
