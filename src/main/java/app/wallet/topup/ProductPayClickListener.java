/*
 * On click, hands the ProductItem this row was built with to the TopUpAdapter's onItemClick
 * callback. The click is ignored when that callback is null.
 */
package app.wallet.topup;

import android.view.View;

import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import kotlin.jvm.functions.Function1;

public final class ProductPayClickListener implements View.OnClickListener {
        public final TopUpAdapter adapter;
        public final ProductItem product;

        @Override
        public void onClick(View v) {
            // A callback assigned after binding is still used, because it is read from the adapter
            // only when the click happens.
            Function1 onItemClick = this.adapter.getOnItemClick();
            if (onItemClick != null) {
                onItemClick.invoke(product);
            }
        }

        public ProductPayClickListener(TopUpAdapter adapter, ProductItem product) {
            this.adapter = adapter;
            this.product = product;
        }
    }
