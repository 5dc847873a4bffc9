/*
 * Runnable that makes the activity's alert dialog cancelable, both by back and by a touch outside
 * it; it does nothing when no dialog is set.
 */
package app.batchpay;

import app.novel.webview.BaseActivity;

import com.cylerix.android.novel.book.bookPay.BatchBuyActivity;

public final class DialogDismissTask implements Runnable {
    public final BatchBuyActivity activity;

    public DialogDismissTask(BatchBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BaseActivity baseActivity = activity;
        if (baseActivity.alertDialog != null) {
            baseActivity.alertDialog.setCancelable(true);
            baseActivity.alertDialog.setCanceledOnTouchOutside(true);
        }
    }

}
