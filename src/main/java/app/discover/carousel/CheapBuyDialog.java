/*
 * A click handler bound to one limited-time card. onClick first reports the card click through the
 * owning DiscoverNovelLimitView and logs a behavior event. It then builds an Intent carrying the
 * offer type, finish time, page and card, and starts TimeLimitActivity from the owner's context.
 * All its state is the four final fields fixed at construction.
 */
package app.discover.carousel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.discover.view.TimeLimitActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import app.novel.analytics.AgentHelper;

/**
 * "More" of a limited-time card: reports the click and opens the card's full limited-time list
 * (TimeLimitActivity) for the offer type (4 free, 5 discount), the page and the card.
 */
public class CheapBuyDialog implements View.OnClickListener {

    public final HomeCardItemInfo info;
    public final DiscoverNovelLimitView owner;
    public final int type;
    public final int pageId;

    public CheapBuyDialog(HomeCardItemInfo info, DiscoverNovelLimitView owner, int type, int pageId) {
        this.info = info;
        this.owner = owner;
        this.type = type;
        this.pageId = pageId;
    }

    @Override
    public void onClick(View v) {
        owner.reportCardClick(info, true);
        // Any type other than 4 is logged as the discount event, not only type 5.
        AgentHelper.getInstance().logBehaviorEvent(type == 4 ? "discover_free_more" : "discover_discount_more");
        Context context = owner.getContext();
        Intent intent = new Intent(context, TimeLimitActivity.class);
        // NEW_TASK lets startActivity succeed even when the view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("discount_type", type);
        // A card without discountData sends a finish time of 0.
        intent.putExtra("discount_finish_time", info.discountData != null ? info.discountData.finishTime : 0L);
        intent.putExtra("page_id", pageId);
        intent.putExtra("card_id", info.cardId);
        intent.putExtra("card_name", info.cardName);
        context.startActivity(intent);
    }
}
