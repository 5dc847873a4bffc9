/*
 * Adapter callback for the background swatch list in the display settings dialog; it updates the
 * selection and applies the chosen BgColor.
 */
package app.novel.read.page;

import app.read.tts.BgColor;
import app.util3.base.adapter.BaseListAdapter;

/**
 * 方便持有ReadDisplaySettingDialog的引用
 */
public class PresenterCallbackHolder implements BaseListAdapter.PresenterCallback {
    public final ReadDisplaySettingDialog presenter;

    public PresenterCallbackHolder(ReadDisplaySettingDialog presenter) {
        this.presenter = presenter;
    }

    /**
     * A tapped background swatch becomes the reading background; swatch positions follow the
     * BgColor order.
     */
    @Override
    public void onItemSelected(int position) {
        // Out-of-range positions and taps on the swatch that is already selected do nothing, so no
        // redraw and no style call happen.
        if (position < 0 || position >= BgColor.values().length || presenter.bgAdapter.selectedPos == position) {
            return;
        }
        int old = presenter.bgAdapter.selectedPos;
        presenter.bgAdapter.selectedPos = position;
        // Both the old and the new rows are redrawn so that only one swatch shows as selected.
        presenter.bgAdapter.notifyItemChanged(old);
        presenter.bgAdapter.notifyItemChanged(position);
        presenter.pageTurnMode = BgColor.values()[position];
        presenter.dialogListener.setPageStyle(presenter.pageTurnMode);
    }
}
