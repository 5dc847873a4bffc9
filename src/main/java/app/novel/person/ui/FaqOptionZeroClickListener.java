/*
 * Sends FAQ feedback with option 0 for the activity's current faqId through its
 * FaqDetailsPresenter. Its throttle stamp, lastOptionZeroClickTime, is separate from option one's,
 * so a click on one option never blocks the other.
 */
package app.novel.person.ui;

import android.view.View;

import com.cylerix.android.novel.setting.view.FAQDetailsActivity;

import app.setting.presenter.FaqDetailsPresenter;

public final class FaqOptionZeroClickListener implements View.OnClickListener {
    public final FAQDetailsActivity activity;

    @Override
    public final void onClick(View view) {
        // Ignore repeated clicks within one second
        if (System.currentTimeMillis() - activity.lastOptionZeroClickTime >= 1000L) {
            // Example: a click 999 ms after the last accepted one is dropped, and one 1000 ms
            // after it is sent.
            activity.lastOptionZeroClickTime = System.currentTimeMillis();
            ((FaqDetailsPresenter) activity.presenter).sendFeedback(0, activity.faqId);
        }
    }

    public FaqOptionZeroClickListener(FAQDetailsActivity activity) {
        this.activity = activity;
    }
}
