/*
 * Product callback for RemoveAdActivity that sets tv_pay to the formatted price of the loaded
 * product.
 */
package app.promo2;

import android.widget.TextView;

import app.novel.misc.PayManager;
import app.novel.misc.ProductListener;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.common.view.RemoveAdActivity;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveAdPriceListener implements ProductListener {

    public final RemoveAdActivity activity;

    public RemoveAdPriceListener(RemoveAdActivity removeAdActivity) {
        this.activity = removeAdActivity;
    }

    @Override
    public final void onProductLoaded(ProductItem item) {
        RemoveAdActivity this_ = activity;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // A null product leaves the label unchanged. There is no lifecycle check here, so the view
        // lookup runs whenever a product arrives.
        if (item != null) {
            ((TextView) this_._$_findCachedViewById(R.id.tv_pay)).setText(PayManager.INSTANCE.formatPrice(item));
        }
    }
}
