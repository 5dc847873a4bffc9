/*
 * Opens the hot tags screen from the category options page and logs a genre tag click event.
 */
package app.book.rank.view;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.pelbenor.HotTagsActivity;
import app.novel.analytics.AgentHelper;

public final class HotTagsClickListener implements View.OnClickListener {
    public final CategoryOptionFragment fragment;

    public HotTagsClickListener(CategoryOptionFragment categoryOptionFragment) {
        this.fragment = categoryOptionFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            HotTagsActivity.Companion.start(activity);
        }
        // The event is logged even when the fragment has no activity and no screen is opened.
        AgentHelper.getInstance().onEvent("genre_genretag_click");
    }
}
