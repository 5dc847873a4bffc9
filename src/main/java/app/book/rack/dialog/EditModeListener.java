/*
 * Carries out the shelf edit sheet's choices on host, the fragment whose adapters, cached views
 * and presenter it changes directly. Starting manage mode flags whichever adapter the saved layout
 * setting selects. Finishing and switching layout are left to host methods, and a sort change
 * resets the presenter.
 */
package app.book.rack.dialog;

import android.view.View;

import com.cylerix.android.novel.R;

import app.jalrafen.presenter.JalraFenPresenter;
import app.settings.UserSettings;
import app.util3.AppUtils;

/**
 * Choices of the shelf's edit sheet (EditDialog): start or finish managing the shelf, switch
 * between grid and list, or re-sort after the sort option changed.
 */
public class EditModeListener implements EditDialog.ItemClickListener {
    public final JalraFenFragment host;

    public EditModeListener(JalraFenFragment host) {
        this.host = host;
    }

    /** Manage mode: check boxes on the shown layout, the edit bar in, inbox and float button out. */
    @Override
    public void onEditStart() {
        // The saved setting decides which adapter is on screen, so only that one is flagged and
        // redrawn; the other keeps its earlier editMode.
        if (UserSettings.getInstance().isJalraFenSortShow()) {
            host.gridAdapter.editMode = true;
            host.gridAdapter.notifyDataSetChanged();
        } else {
            host.listAdapter.editMode = true;
            host.listAdapter.notifyDataSetChanged();
        }
        // Any cached view may be null, and each change is skipped on its own when its view is
        // missing, so the rest still run.
        View topView = host.findCachedView(R.id.topView);
        if (topView != null) {
            topView.setVisibility(View.VISIBLE);
            AppUtils.slideDownAndFadeIn(topView, 300L);
        }
        View inbox = host.findCachedView(R.id.inboxView1);
        if (inbox != null) {
            inbox.setVisibility(View.GONE);
        }
        View fab = host.findCachedView(R.id.floatingActionButton);
        if (fab != null) {
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEditFinish() {
        host.updateManageState();
    }

    /** The grid/list choice is already saved; the shelf redraws in it. */
    @Override
    public void onModeSelected(String mode) {
        host.updateListLayout();
    }

    /** The sort choice is already saved; the shelf reloads in the new order. */
    @Override
    public void onItemClick() {
        JalraFenPresenter presenter = host.presenter;
        if (presenter != null) {
            // The reset runs only when a presenter exists; with none, nothing reloads for the new
            // sort here.
            presenter.reset();
        }
    }
}
