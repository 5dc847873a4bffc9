/*
 * Click handler for one row of PayUnlockAdapter. It takes the adapter's click listener as an
 * UnlockArgs and uses that object's holder, lock item and page item to pick an upgrade product and
 * start purchaseItem with code 2. It then logs the same chapter-count and product events as the
 * single pay-page button.
 */
package app.reader.settings.unlock;

import android.view.View;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import com.cylerix.android.novelcore.common.entity.NewPayPageLockItemInfo;

import app.novel.analytics.AgentHelper;
import app.novel.misc.ProductSelector;
import app.util.StringUtils;

public final class PaidChapterUnlockListener implements View.OnClickListener {
    public final PayUnlockAdapter adapter;
    /**
     * The lock item of the row this listener is bound to.
     */
    public final NewPayPageLockItemInfo lockInfo;

    public PaidChapterUnlockListener(PayUnlockAdapter payUnlockAdapter, NewPayPageLockItemInfo newPayPageLockItemInfo) {
        this.adapter = payUnlockAdapter;
        this.lockInfo = newPayPageLockItemInfo;
    }

    @Override
    public final void onClick(View view) {
        PayUnlockAdapter payUnlockAdapter = this.adapter;
        NewPayPageLockItemInfo newPayPageLockItemInfo = this.lockInfo;
        PayUnlockAdapter.UnlockClickListener unlockClickListener = payUnlockAdapter.clickListener;
        // With no click listener set on the adapter the tap does nothing.
        if (unlockClickListener != null) {
            // The cast assumes the adapter's listener is an UnlockArgs.
            UnlockArgs unlockArgs = (UnlockArgs) unlockClickListener;
            // The product is chosen against the lock item stored in UnlockArgs. The purchase and
            // the chapter-count event below use this row's lock item.
            ProductItem ProductItem = ProductSelector.INSTANCE.pickUpgradeProduct(unlockArgs.holder.readContext.config.getProductItemList(), unlockArgs.lockInfo, unlockArgs.holder.readContext.config.getBonus());
            ((PageView) unlockArgs.holder.readContext.config).purchaseItem(2, unlockArgs.readConfig, ProductItem, newPayPageLockItemInfo);
            AgentHelper instance = AgentHelper.getInstance();
            StringBuilder v = StringUtils.newBuilderFromString("unlock_paid_chapter_click_");
            v.append(newPayPageLockItemInfo.chapter_count);
            instance.logBehaviorEvent(v.toString());
            // The product event is logged only when a product was found.
            if (ProductItem != null) {
                AgentHelper instance2 = AgentHelper.getInstance();
                StringBuilder v2 = StringUtils.newBuilderFromString("unlock_paid_in_buy_click_");
                v2.append(ProductItem.getItem_id());
                instance2.logBehaviorEvent(v2.toString());
            }
        }
    }
}
