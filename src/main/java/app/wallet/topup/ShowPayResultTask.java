/*
 * Runnable that shows the retain dialog on a TopUpActivity, passing the fixed argument "0" to
 * RetainDialogs.
 */
package app.wallet.topup;

import com.cylerix.android.novel.wallet.view.TopUpActivity;

import app.home.handlers.RetainDialogs;

public final class ShowPayResultTask implements Runnable {
        public final TopUpActivity activity;

        @Override
        public void run() {
            activity(this.activity);
        }

        private static final void activity(TopUpActivity topUpActivity) {
            RetainDialogs.showRetainDialog(topUpActivity, "0");
        }

        public ShowPayResultTask(TopUpActivity activity) {
            this.activity = activity;
        }
    }
