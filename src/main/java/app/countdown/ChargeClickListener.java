/*
 * Click handler on CheapBuyDialog for topping up: it logs pack_window_charge, shows a cancelable
 * progress dialog when the host is a BaseActivity, and starts payment for the dialog's selected
 * product through PayManager. A PayResultListener wrapping the dialog is built per click and
 * handed to startPay.
 */
package app.countdown;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import app.novel.webview.BaseActivity;
import app.novel.misc.PayManager;

import kotlin.jvm.internal.Intrinsics;

public final class ChargeClickListener implements View.OnClickListener {
    public final CheapBuyDialog dialog;

    public ChargeClickListener(CheapBuyDialog cheapBuyDialog) {
        this.dialog = cheapBuyDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseActivity baseActivity;
        CheapBuyDialog cheapBuyDialog = this.dialog;
        Intrinsics.checkNotNullParameter(cheapBuyDialog, "this$0");
        cheapBuyDialog.trackEvent("pack_window_charge");
        FragmentActivity requireActivity = cheapBuyDialog.requireActivity();
        // Hosts that are not a BaseActivity get no progress dialog, but payment still proceeds.
        if (requireActivity instanceof BaseActivity) {
            baseActivity = (BaseActivity) requireActivity;
        } else {
            baseActivity = null;
        }
        if (baseActivity != null) {
            baseActivity.showProgressDialogLaterCancelable();
        }
        ProductItem productItem = cheapBuyDialog.selectedProduct;
        // With no selected product, no payment is started.
        if (productItem != null) {
            String item_id = productItem.getItem_id();
            PayManager payManager = PayManager.INSTANCE;
            FragmentActivity requireActivity2 = cheapBuyDialog.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
            Intrinsics.checkNotNullParameter(requireActivity2, "value");
            PayResultListener payResultListener = new PayResultListener(cheapBuyDialog);
            Intrinsics.checkNotNullParameter(payResultListener, "value");
            Intrinsics.checkNotNull(requireActivity2);
            // Only the item id, the activity and the listener vary per click; the other arguments
            // are fixed for this flow.
            payManager.startPay(item_id, 0L, 0L, null, false, 4, requireActivity2, payResultListener, false, null);
        }
    }
}
