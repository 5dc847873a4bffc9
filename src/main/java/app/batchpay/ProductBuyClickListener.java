/*
 * Click handler for a top-up product on the batch-buy screen. With no product it reloads the
 * product list through PayManager and refreshes the selected item. With a product it starts a
 * payment for the product's item id, and the payment callback carries the product, activity,
 * download flag and batch item.
 */
package app.batchpay;

import android.view.View;

import com.cylerix.android.novel.book.bookPay.BatchBuyActivity;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import app.novel.misc.PayManager;

public final class ProductBuyClickListener  implements View.OnClickListener {
    public final ProductItem productItem;
    public final BatchBuyActivity activity;
    public final boolean downloadAfterPurchase;
    public final BatchBuyAdapter.BatchItem item;

    public ProductBuyClickListener(ProductItem productItem, BatchBuyActivity activity, boolean downloadAfterPurchase, BatchBuyAdapter.BatchItem item) {
        this.productItem = productItem;
        this.activity = activity;
        this.downloadAfterPurchase = downloadAfterPurchase;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ProductItem productItem = this.productItem;
        BatchBuyActivity activity = this.activity;
        boolean downloadAfterPurchase = this.downloadAfterPurchase;
        BatchBuyAdapter.BatchItem item = this.item;
        // A null product means there is nothing to pay for, so the list is fetched again, with a
        // refresh callback bound to the activity.
        if (productItem == null) {
            PayManager.INSTANCE.loadProducts(1, new BatchBuyRefreshCallback(activity), false);
            activity.refreshSelectedItem();
        } else {
            PayManager payManager = PayManager.INSTANCE;
            String itemId = productItem.getItem_id();
            BatchBuyPayCallback value = new BatchBuyPayCallback(productItem, activity, downloadAfterPurchase, item);
            // Only the item id comes from the product; the remaining arguments are the same fixed
            // values on every payment.
            payManager.startPay(itemId, 0L, 0L, null, false, 3, activity, value, false, null);
        }

    }
}
