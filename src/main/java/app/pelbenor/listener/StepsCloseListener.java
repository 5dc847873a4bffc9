/*
 * Closes the filter steps screen: a click only finishes the StepsActivity given to the
 * constructor.
 */
package app.pelbenor.listener;

import android.view.View;

import com.cylerix.android.novel.pelbenor.StepsActivity;

public final class StepsCloseListener implements View.OnClickListener {

    public final StepsActivity activity;

    public StepsCloseListener(StepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
