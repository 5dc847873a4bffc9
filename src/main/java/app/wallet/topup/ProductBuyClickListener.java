/*
 * Click handler bound to one product row. When clicked, it passes that ProductItem to the
 * TopUpAdapter's onItemClick callback, and does nothing if no callback is set.
 */
package app.wallet.topup;

import android.view.View;

import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import kotlin.jvm.functions.Function1;

public final class ProductBuyClickListener implements View.OnClickListener {
        public final TopUpAdapter adapter;
        public final ProductItem product;

        @Override
        public void onClick(View v) {
            // The callback is read at click time, so one set after this row was bound is still
            // used.
            Function1 onItemClick = this.adapter.getOnItemClick();
            if (onItemClick != null) {
                onItemClick.invoke(product);
            }
        }

        public ProductBuyClickListener(TopUpAdapter adapter, ProductItem product) {
            this.adapter = adapter;
            this.product = product;
        }
    }
