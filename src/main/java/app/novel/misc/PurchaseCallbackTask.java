/*
 * Runnable that gives a stored pay state and purchase to the listener's onPayStatus when it runs,
 * so the report can be deferred to whichever thread runs the task; a null listener makes it do
 * nothing.
 */
package app.novel.misc;

import com.android.billingclient.api.Purchase;

import app.pay.google.api.PayState;

public final class PurchaseCallbackTask implements Runnable {
    public final PayListener listener;
    public final PayState result;
    public final Purchase purchase;

    @Override
    public final void run() {
        PayListener listener = this.listener;
        PayState result = this.result;
        Purchase purchase = this.purchase;
        if (listener != null) {
            listener.onPayStatus(result, purchase);
        }
    }

    public PurchaseCallbackTask(PayListener listener, PayState result, Purchase purchase) {
        this.listener = listener;
        this.result = result;
        this.purchase = purchase;
    }
}
