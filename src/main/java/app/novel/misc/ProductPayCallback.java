/*
 * After products load, picks the default product and starts a payment for its item ID from the
 * given activity. Results go through a PayResultCallback built from the same AdScene and
 * PayCallback. A load error tells the PayCallback that the request failed.
 */
package app.novel.misc;

import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import java.util.List;

import app.novel.webview.BaseActivity;
import ad.manager.AdScene;
import app.util3.common.callback.ResultCallback;

public class ProductPayCallback implements ResultCallback {
    public final BaseActivity payment;
    public final AdScene orderInfo;
    public final PayCallback callback;

    @Override
    public void onError(int i, String s) {
        PayCallback callback = this.callback;
        if (callback != null) {
            callback.onRequestFailed();
        }
    }

    @Override
    public void onSuccess(Object o) {
        List<ProductItem> items = (List<ProductItem>) o;
        // With no activity or no default product, nothing starts and the PayCallback is not
        // called.
        if (payment != null) {
            ProductItem item = ProductSelector.INSTANCE.pickDefaultProduct(items);
            if (item != null) {
                BaseActivity activity = payment;
                AdScene orderInfo = this.orderInfo;
                PayCallback callback = this.callback;
                // Only the item ID and activity vary here; every other pay option is a fixed zero,
                // null or false.
                PayManager.INSTANCE.startPay(item.getItem_id(), 0L, 0L, null, false, 0, activity, new PayResultCallback(callback, orderInfo), false, null);
            }
        }
    }

    public ProductPayCallback(BaseActivity payment, AdScene orderInfo, PayCallback callback) {
        this.payment = payment;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }
}
