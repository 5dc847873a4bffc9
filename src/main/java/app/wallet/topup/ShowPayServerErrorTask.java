/*
 * Stateless Runnable, shared through one static instance, that shows the pay-server error toast
 * each time it runs.
 */
package app.wallet.topup;

import com.cylerix.android.novel.R;

import app.util3.toast.ToastUtils;

public final class ShowPayServerErrorTask implements Runnable {
        public static final ShowPayServerErrorTask instance = new ShowPayServerErrorTask();

        public final void run() {
            ToastUtils.show(R.string.google_txt_pay_server);
        }
    }
