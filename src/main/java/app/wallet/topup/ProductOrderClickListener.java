/*
 * Click handler for a single product row. It forwards the bound ProductItem to the TopUpAdapter's
 * onItemClick function when that function is present.
 */
package app.wallet.topup;

import android.view.View;

import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import kotlin.jvm.functions.Function1;

public final class ProductOrderClickListener implements View.OnClickListener {
        public final TopUpAdapter adapter;
        public final ProductItem product;

        @Override
        public void onClick(View v) {
            // Looked up on each click rather than stored, so replacing the adapter's callback
            // takes effect immediately.
            Function1 onItemClick = this.adapter.getOnItemClick();
            if (onItemClick != null) {
                onItemClick.invoke(this.product);
            }
        }

        public ProductOrderClickListener(TopUpAdapter adapter, ProductItem product) {
            this.adapter = adapter;
            this.product = product;
        }
    }
