/*
 * Product callback for the remove-ad dialog. It writes the formatted product price into the tv_pay
 * text, using the ad_txt_top string as a format with one argument.
 */
package app.promo2;

import android.widget.TextView;

import app.novel.misc.PayManager;
import app.novel.misc.ProductListener;
import app.util.StringUtils;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import kotlin.jvm.internal.Intrinsics;

public final class PriceTextListener implements ProductListener {

    public final RemoveAdDialog dialog;

    public PriceTextListener(RemoveAdDialog removeAdDialog) {
        this.dialog = removeAdDialog;
    }


    @Override
    public final void onProductLoaded(ProductItem item) {
        RemoveAdDialog this_ = dialog;
        int i2 = RemoveAdDialog.defaultCode;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // The update runs only when a product arrived and the dialog is still added with a live
        // view. This matters because the product can load after the dialog's view is gone, and the
        // cached lookup would then have nothing to write to.
        if (item != null && this_.isAdded() && this_.getView() != null) {
            TextView textView = (TextView) this_.getCachedView(R.id.tv_pay);
            String string = this_.getString(R.string.ad_txt_top);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.ad_txt_top)");

            StringUtils.formatToView(new Object[]{PayManager.INSTANCE.formatPrice(item)}, 1, string, "format(this, *args)", textView);
        }
    }
}
