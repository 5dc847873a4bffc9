/*
 * Receives the product chosen by ProductCallback once a product list loads.
 */
package app.novel.misc;

import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

public interface ProductListener {
    void onProductLoaded(ProductItem item);
}
