/*
 * Sends FAQ feedback with option 1 for the activity's current faqId through its
 * FaqDetailsPresenter. The activity's lastOptionOneClickTime works as a throttle stamp and is
 * updated only when a click is accepted.
 */
package app.novel.person.ui;

import android.view.View;

import com.cylerix.android.novel.setting.view.FAQDetailsActivity;

import app.setting.presenter.FaqDetailsPresenter;

public final class FaqOptionOneClickListener implements View.OnClickListener {
    public final FAQDetailsActivity activity;

    @Override
    public final void onClick(View view) {
        // Ignore repeated clicks within one second
        if (System.currentTimeMillis() - activity.lastOptionOneClickTime >= 1000L) {
            // Example: clicks at 0 ms, 600 ms and 1200 ms send feedback only at 0 and 1200,
            // because 600 ms is under the 1000 ms gap.
            activity.lastOptionOneClickTime = System.currentTimeMillis();
            ((FaqDetailsPresenter) activity.presenter).sendFeedback(1, activity.faqId);
        }
    }

    public FaqOptionOneClickListener(FAQDetailsActivity activity) {
        this.activity = activity;
    }
}
