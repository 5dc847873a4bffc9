/*
 * Click handler for the more entry of a discover cheap-packet view: it logs a home card module
 * click with path "more" and the page name as its tab, then opens CheapListActivity for a discount
 * id. The card is read from the view's homeCardItem at click time, while the discount id is fixed
 * when the listener is built.
 */
package app.countdown;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.cheap.CheapListActivity;
import com.cylerix.android.novel.book.cheap.DiscoverCheapPacketView;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import app.novel.analytics.AgentHelper;
import app.report.event.ModuleActionEvent;

import kotlin.jvm.internal.Intrinsics;

public final class CheapMoreClickListener implements View.OnClickListener {
    public final DiscoverCheapPacketView packetView;
    public final long discountId;

    public CheapMoreClickListener(DiscoverCheapPacketView discoverCheapPacketView, long discountId) {
        this.packetView = discoverCheapPacketView;
        this.discountId = discountId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DiscoverCheapPacketView discoverCheapPacketView = this.packetView;
        long discountId = this.discountId;
        Intrinsics.checkNotNullParameter(discoverCheapPacketView, "this$0");
        HomeCardItemInfo homeCardItemInfo = discoverCheapPacketView.homeCardItem;
        // Card info is required; a null homeCardItem throws here, before anything is logged or
        // launched.
        Intrinsics.checkNotNull(homeCardItemInfo);
        ModuleActionEvent moduleActionEvent = new ModuleActionEvent();
        moduleActionEvent.moduleType = "home";
        moduleActionEvent.moduleId = String.valueOf(homeCardItemInfo.cardId);
        moduleActionEvent.title = homeCardItemInfo.cardName;
        moduleActionEvent.category = "card";
        moduleActionEvent.action = "click";
        moduleActionEvent.path = "more";
        moduleActionEvent.tabName = discoverCheapPacketView.getPageName();
        AgentHelper.getInstance().logModuleEvent(moduleActionEvent);
        CheapListActivity.Companion companion = CheapListActivity.Companion;
        Context context = discoverCheapPacketView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Intrinsics.checkNotNullParameter(context, "ctx");
        Intent intent = new Intent().setClass(context, CheapListActivity.class);
        CheapListActivity.Companion companion2 = CheapListActivity.Companion;
        // The id travels as the long extra discount_id on a fresh Intent built for each click.
        context.startActivity(intent.putExtra("discount_id", discountId));
    }
}
