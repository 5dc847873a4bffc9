/*
 * Confirm handler of the delete dialog. It asks the presenter to remove from the shelf the books
 * selected in the adapter for the saved view mode, grid or list.
 */
package app.book.rack.dialog;

import app.jalrafen.presenter.JalraFenPresenter;
import app.settings.UserSettings;
import app.util3.dialog.CenterDialogView;

public final class ShelfRefreshCallback implements CenterDialogView.ConfirmListener {

    public final JalraFenFragment host;

    @Override
    public final void onConfirm() {
        JalraFenFragment host = this.host;
        if (UserSettings.getInstance().isJalraFenSortShow()) {
            ((JalraFenPresenter)host.presenter).removeFromShelf(host.gridAdapter.selectedBooks);
        } else {
            ((JalraFenPresenter)host.presenter).removeFromShelf(host.listAdapter.selectedBooks);
        }

    }

    public ShelfRefreshCallback(JalraFenFragment host) {
        this.host = host;
    }
}
