/*
 * Per-row listener that delivers its ProductItem to the TopUpAdapter's onItemClick function on
 * click, and does nothing while that function is unset.
 */
package app.wallet.topup;

import android.view.View;

import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import kotlin.jvm.functions.Function1;

public final class ProductSelectClickListener implements View.OnClickListener {
        public final TopUpAdapter adapter;
        public final ProductItem product;

        @Override
        public void onClick(View v) {
            // Reading the callback here, not in the constructor, picks up whatever function the
            // adapter holds at click time.
            Function1 onItemClick = this.adapter.getOnItemClick();
            if (onItemClick != null) {
                onItemClick.invoke(product);
            }
        }

        public ProductSelectClickListener(TopUpAdapter adapter, ProductItem product) {
            this.adapter = adapter;
            this.product = product;
        }
    }
