/*
 * Click listener for the month-card buy button. It reads the product held in a shared Kotlin
 * ObjectRef and checks the host activity. It logs a month_retention_click event and starts the
 * payment through PayManager, with a ChapterBuyPayCallback bound to the page view's presenter.
 * Then it closes the dialog.
 */
package app.novel.read.page;

import android.app.Activity;
import android.view.View;

import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import app.novel.analytics.AgentHelper;
import app.novel.misc.PayManager;
import app.novel.webview.BaseActivity;
import app.read.chapterload.ChapterBuyPayCallback;
import kotlin.jvm.internal.Ref;

/**
 * Buys the month card offered by a MonthCardDialog (pay type 2222, the month retention offer),
 * then closes the dialog.
 */
public class PurchaseClickListener implements View.OnClickListener {
    public final MonthCardDialog dialog;
    public final Ref.ObjectRef subProductItem;

    public PurchaseClickListener(MonthCardDialog dialog, Ref.ObjectRef subProductItem) {
        this.dialog = dialog;
        this.subProductItem = subProductItem;
    }

    @Override
    public void onClick(View v) {
        // The element is read at click time, so a product filled in after this listener was
        // created is still used.
        ProductItem product = (ProductItem) subProductItem.element;
        Activity activity = dialog.getActivity();
        // In any of these cases nothing happens: no event is logged, no payment starts and the
        // dialog stays open.
        if (product == null || !(activity instanceof BaseActivity) || activity.isFinishing()) {
            return;
        }
        AgentHelper.getInstance().onIggBehaviorEvent("month_retention_click");
        ChapterBuyPayCallback callback = new ChapterBuyPayCallback(dialog.pageView.presenter,
                (BaseActivity) activity, product, 2222);
        PayManager.INSTANCE.startPay(product.getItem_id(), 0L, 0L, null, false, 2222, activity,
                callback, true, null);
        // The dialog closes at once, without waiting for the payment to finish.
        dialog.dismiss();
    }
}
