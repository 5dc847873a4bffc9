/*
 * Result callback that picks a default product from a loaded product list and passes it to the
 * optional ProductListener; errors are ignored.
 */
package app.novel.misc;

import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import java.util.List;

import app.util3.common.callback.ResultCallback;

public class ProductCallback implements ResultCallback {
    public final ProductListener listener;

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onSuccess(Object o) {
        // The result is cast to a List of ProductItem, and whatever pickDefaultProduct returns is
        // passed on without a null check.
        List<ProductItem> items = (List<ProductItem>) o;
        ProductItem item = ProductSelector.INSTANCE.pickDefaultProduct(items);
        ProductListener listener = this.listener;
        if (listener != null) {
            listener.onProductLoaded(item);
        }
    }

    public ProductCallback(ProductListener listener) {
        this.listener = listener;
    }
}
