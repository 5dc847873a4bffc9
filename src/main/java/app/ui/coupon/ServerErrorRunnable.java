/*
 * Runnable with one shared instance that shows the payment server error toast when run.
 */
package app.ui.coupon;

import com.cylerix.android.novel.R;

import app.util3.toast.ToastUtils;
public final class ServerErrorRunnable implements Runnable {
    public static final ServerErrorRunnable INSTANCE = new ServerErrorRunnable();

    @Override
    public final void run() {
        ToastUtils.show(R.string.google_txt_pay_server);
    }
}
