/*
 * Passes a click on the add slot of the feedback image list to the adapter's OnImageChangeListener
 * as onAddClick, and does nothing when no listener is set.
 */
package app.novel.person.ui;

import android.view.View;

public final class FeedbackAddListener implements View.OnClickListener {
    public final FeedbackImageAdapter adapter;

    @Override
    public final void onClick(View view) {
        FeedbackImageAdapter.OnImageChangeListener listener = adapter.listener;
        if (listener != null) {
            listener.onAddClick();
        }
    }

    public FeedbackAddListener(FeedbackImageAdapter adapter) {
        this.adapter = adapter;
    }
}
