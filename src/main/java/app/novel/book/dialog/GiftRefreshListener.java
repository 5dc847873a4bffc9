/*
 * run hides the dialog's noDataView, then asks its presenter to loadRank again.
 */
package app.novel.book.dialog;

/**
 * Refresh action of the gift dialog's empty/error view: loads the gift list again.
 */
public class GiftRefreshListener implements Runnable {
    public final GiftDialog dialog;

    public GiftRefreshListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The empty view is hidden first so it does not stay over the list while the reload runs.
        dialog.noDataView.setVisibility(android.view.View.GONE);
        dialog.presenter.loadRank();
    }
}
