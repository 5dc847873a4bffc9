/*
 * Empty click handler. Setting any OnClickListener makes a view clickable, so that view consumes
 * the taps.
 */
package app.pelbenor.listener;

import android.view.View;

/** Takes taps on a page's background so they do not reach the views behind it. */
public final class BackgroundClickListener implements View.OnClickListener {

    public BackgroundClickListener() {
    }

    @Override
    public void onClick(View view) {
    }
}
