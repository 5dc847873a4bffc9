/*
 * Handles a tap on a tag shown by HomeCardAdapter. It reports a module action event built from the
 * adapter's current card and logs a tag-click behaviour event. It then opens BookListActivity for
 * the tapped tag, using the adapter's context to launch it.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import app.novel.analytics.AgentHelper;
import app.report.event.ModuleActionEvent;
import kotlin.jvm.internal.Intrinsics;

public final class BookTagClickListener implements View.OnClickListener {
    public final HomeCardAdapter owner;
    public final BookTagInfo tag;

    @Override
    public final void onClick(View view) {
        HomeCardAdapter homeCardAdapter = this.owner;
        BookTagInfo bookTagInfo = this.tag;
        // These checks throw if the owner or the tag is null, before any event is logged.
        Intrinsics.checkNotNullParameter(homeCardAdapter, "this$0");
        Intrinsics.checkNotNullParameter(bookTagInfo, "$i");
        HomeCardItemInfo cardItem = homeCardAdapter.cardItem;
        ModuleActionEvent moduleActionEvent = new ModuleActionEvent();
        moduleActionEvent.moduleType = "home";
        // The card id is turned into text, so a card id of 12 gives a moduleId of "12".
        moduleActionEvent.moduleId = String.valueOf(cardItem.cardId);
        moduleActionEvent.title = cardItem.cardName;
        moduleActionEvent.category = "tag";
        moduleActionEvent.action = "click";
        AgentHelper.getInstance().logActionEvent(moduleActionEvent);
        AgentHelper.getInstance().logBehaviorEvent("discover_tag_click");
        Context context = homeCardAdapter.context;
        // Throws if the adapter has no context, so no activity is started without one.
        Intrinsics.checkNotNull(context);
        BookListActivity.Launcher.startWithTag(context, bookTagInfo);
        return;
    }

    public BookTagClickListener(HomeCardAdapter homeCardAdapter, BookTagInfo bookTagInfo) {
        this.owner = homeCardAdapter;
        this.tag = bookTagInfo;
    }
}
