/*
 * Swallows clicks on step 1's panel and does nothing with them.
 */
package app.pelbenor.listener;

import android.view.View;

/** Takes taps on step 1's panel so they do not reach the views behind it. */
public final class Step1LayoutClickListener implements View.OnClickListener {
    /**
     * It holds no state, so this one shared instance serves every panel.
     */
    public static final Step1LayoutClickListener INSTANCE = new Step1LayoutClickListener();

    @Override
    public void onClick(View view) {
    }
}
