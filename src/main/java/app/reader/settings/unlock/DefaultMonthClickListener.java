/*
 * Starts buying the default monthly product from the pay page. It logs the click and then calls
 * purchaseCoin on the holder's config, which is cast to PageView.
 */
package app.reader.settings.unlock;

import android.view.View;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.adapter.ReadPayHolder;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import app.novel.analytics.AgentHelper;

/**
 * Keeps the product chosen when the pay page was bound, so a later tap buys that same item.
 */
public class DefaultMonthClickListener implements View.OnClickListener {

    public final ReadPayHolder holder;

    public final ProductItem productItem;

    public DefaultMonthClickListener(ReadPayHolder holder, ProductItem productItem) {
        super();
        this.holder = holder;
        this.productItem = productItem;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before the purchase call, whatever its outcome.
        AgentHelper.getInstance().logTrackedEvent("new_unlock_default_month_click");
        ((PageView) this.holder.readContext.config).purchaseCoin(22, this.productItem);
    }
}
