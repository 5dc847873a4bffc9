/*
 * Click handler for a book in the header card that opens the book's details screen tagged with the
 * current card name, then reports the click to analytics. Both steps read the shared static
 * CheapCardHolder.cardInfo rather than state on CheapHeaderViewHolder, so the holder supplies only
 * the context. Navigation happens even without card info; the two analytics events are sent only
 * when card info exists.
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

public final class CardBookTrackedClickListener implements View.OnClickListener {
    public final CheapHeaderViewHolder holder;
    public final BookInfo book;

    public CardBookTrackedClickListener(CheapHeaderViewHolder cheapHeaderViewHolder, BookInfo bookInfo) {
        this.holder = cheapHeaderViewHolder;
        this.book = bookInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CheapHeaderViewHolder cheapHeaderViewHolder = this.holder;
        BookInfo bookInfo = this.book;
        Intrinsics.checkNotNullParameter(cheapHeaderViewHolder, "this$0");
        Context context = cheapHeaderViewHolder.itemView.getContext();
        // The card comes from the static CheapCardHolder.cardInfo, not from this holder, so
        // it is whichever card was set last. A missing card passes a null name.
        HomeCardItemInfo homeCardItemInfo = CheapCardHolder.cardInfo;
        String str = null;
        if (homeCardItemInfo != null) {
            str = homeCardItemInfo.cardName;
        }
        // Navigation comes first and does not depend on card info; a null book passes id 0.
        NovelDetailsActivity.openDetailsFromCard(context, str, bookInfo == null ? 0 : bookInfo.book_id);
        HomeCardItemInfo homeCardItemInfo2 = CheapCardHolder.cardInfo;
        if (homeCardItemInfo2 != null) {
            Intrinsics.checkNotNullParameter(homeCardItemInfo2, "info");
            // The exposure event needs a book, so a null book skips it while the module event
            // below is still logged.
            if (bookInfo != null) {
                // Source is "home_" plus the card name, e.g. card "Weekend" gives "home_Weekend".
                BookExposureEvent.reportClick(bookInfo.book_id, StringUtils.newBuilderFromString("home_").append(homeCardItemInfo2.cardName).toString(), 0L, bookInfo.recommend_type);
            }
            ModuleActionEvent moduleActionEvent = new ModuleActionEvent();
            moduleActionEvent.moduleType = "home";
            moduleActionEvent.moduleId = String.valueOf(homeCardItemInfo2.cardId);
            moduleActionEvent.title = homeCardItemInfo2.cardName;
            moduleActionEvent.category = "card";
            moduleActionEvent.action = "click";
            // tabName stays empty here, while the more-button handler fills it with the page name
            // and also sets a path.
            moduleActionEvent.tabName = "";
            AgentHelper.getInstance().logModuleEvent(moduleActionEvent);
        }
    }
}
