/*
 * Swallows clicks on step 2's panel and does nothing with them.
 */
package app.pelbenor.listener;

import android.view.View;

/** Takes taps on step 2's panel so they do not reach the views behind it. */
public final class Step2LayoutClickListener implements View.OnClickListener {
    /**
     * It holds no state, so this one shared instance serves every panel.
     */
    public static final Step2LayoutClickListener INSTANCE = new Step2LayoutClickListener();

    @Override
    public void onClick(View view) {
    }
}
