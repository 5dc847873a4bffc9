/*
 * Handles the scroll-to-top button on the category list: it jumps the list to its first item,
 * hides the button and clears the fragment's tracked scroll distance.
 */
package app.novel.book.dialog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

public final class ScrollTopClickListener implements View.OnClickListener {
    public final CategoryFragment fragment;

    public ScrollTopClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The jump only happens when the list exists and uses a LinearLayoutManager; the button is
        // hidden and the distance reset even when no jump was made.
        RecyclerView recyclerView = (LRecyclerView) fragment._$_findCachedViewById(R.id.rv_category);
        LinearLayoutManager manager = null;
        RecyclerView.LayoutManager layoutManager;
        if (recyclerView != null) {
            layoutManager = recyclerView.getLayoutManager();
        } else {
            layoutManager = null;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            manager = (LinearLayoutManager) layoutManager;
        }
        if (manager != null) {
            // Jumps at once rather than smooth-scrolling.
            manager.scrollToPosition(0);
        }
        ((FloatingActionButton) fragment._$_findCachedViewById(R.id.fab)).setVisibility(View.GONE);
        // back at the top, so the tracked scroll distance starts over
        fragment.resetScrollDistance();
    }
}
