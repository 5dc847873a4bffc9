/*
 * Finishes the options page without setting a result, so the caller receives RESULT_CANCELED
 * unless a result was set earlier.
 */
package app.pelbenor.listener;

import android.view.View;

import com.cylerix.android.novel.pelbenor.OptionsActivity;

/** A tap on the dimmed area beside the options panel closes it without changes. */
public final class GrayClickListener implements View.OnClickListener {
    public final OptionsActivity activity;

    public GrayClickListener(OptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
