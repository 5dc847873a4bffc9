/*
 * Buys a paid chapter bundle from the pay page. It picks an upgrade product from the config's
 * product list, the lock item and the bonus, and starts purchaseItem with code 2. It then logs the
 * chapter count and, when a product was found, that product's id.
 */
package app.reader.settings.unlock;

import android.view.View;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.adapter.ReadPayHolder;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import com.cylerix.android.novelcore.common.entity.NewPayPageLockItemInfo;

import app.novel.analytics.AgentHelper;
import app.novel.misc.ProductSelector;
import app.read.tts.PageItem;
import app.util.StringUtils;

public class PaidChapterBuyClickListener implements View.OnClickListener {

    public final ReadPayHolder holder;

    /**
     * The lock item of the tapped bundle, used both to pick the product and to pay.
     */
    public final NewPayPageLockItemInfo lockInfo;

    public final PageItem readConfig;

    public PaidChapterBuyClickListener(ReadPayHolder holder, NewPayPageLockItemInfo lockInfo, PageItem readConfig) {
        super();
        this.holder = holder;
        this.lockInfo = lockInfo;
        this.readConfig = readConfig;
    }

    @Override
    public void onClick(View v) {
        // The product may be null. It is still passed to purchaseItem, and only its event is
        // skipped.
        ProductItem productItem = ProductSelector.INSTANCE.pickUpgradeProduct(holder.readContext.config.getProductItemList(), this.lockInfo, holder.readContext.config.getBonus());
        ((PageView) holder.readContext.config).purchaseItem(2, readConfig, productItem, lockInfo);

        // Example: a lock item with chapter_count 5 logs "unlock_paid_chapter_click_5".
        AgentHelper.getInstance().logBehaviorEvent(StringUtils.newBuilderFromString("unlock_paid_chapter_click_").append(lockInfo.chapter_count).toString());
        if (productItem != null) {
            AgentHelper.getInstance().logBehaviorEvent(StringUtils.newBuilderFromString("unlock_paid_in_buy_click_").append(productItem.getItem_id()).toString());
        }
    }
}
