/*
 * Click handler that starts MainActivity from the gift exchange screen and then posts
 * jump_discover_event on the event bus. The event is sent right after the start request, before
 * the new screen has necessarily been created.
 */
package app.novel.giftexchange;

import android.view.View;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.giftexchange.view.GiftExchangeActivity;
import com.cylerix.android.novel.home.MainActivity;

import app.util3.event.EventBus;

public final class DiscoverClickListener implements View.OnClickListener {
    public final GiftExchangeActivity activity;

    @Override
    public final void onClick(View view) {
        GiftExchangeActivity giftExchangeActivity = this.activity;
        MainActivity.startActivity(((TextView) giftExchangeActivity._$_findCachedViewById(R.id.tv_coin)).getContext());
        EventBus.getInstance().send("", "jump_discover_event");
    }

    public DiscoverClickListener(GiftExchangeActivity giftExchangeActivity) {
        this.activity = giftExchangeActivity;
    }
}
