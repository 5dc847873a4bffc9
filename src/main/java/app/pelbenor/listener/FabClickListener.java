/*
 * Scrolls the DIY results list back to its first row.
 */
package app.pelbenor.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;

/** The back-to-top button of the DIY results. */
public final class FabClickListener implements View.OnClickListener {
    public final PelbeNorResultActivity activity;

    public FabClickListener(PelbeNorResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity must hold a RecyclerView with id rv, or rv is null and the next call
        // throws.
        RecyclerView rv = (RecyclerView) activity._$_findCachedViewById(R.id.rv);
        // scrollToPosition jumps without animation, so even a long list is back at the top at
        // once.
        rv.scrollToPosition(0);
    }
}
