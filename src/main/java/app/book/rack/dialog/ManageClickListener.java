/*
 * Leaves shelf management mode. It clears the selection of the adapter for the saved view mode,
 * slides the top bar away over 300 ms, then hides it.
 */
package app.book.rack.dialog;

import android.view.View;
import android.widget.FrameLayout;

import app.settings.UserSettings;
import app.util3.AppUtils;

import com.cylerix.android.novel.R;

public final class ManageClickListener implements View.OnClickListener {

    public final JalraFenFragment host;
    @Override
    public final void onClick(View view) {
        JalraFenFragment host = this.host;
        if (UserSettings.getInstance().isJalraFenSortShow()) {
            host.gridAdapter.clearSelection();
        } else {
            host.listAdapter.clearSelection();
        }

        // The hide runnable goes through the close view's handler 400 ms later, after the 300 ms
        // animation has ended.
        AppUtils.slideUpAndFadeIn(host.findCachedView(R.id.topView), 300L);
        ((FrameLayout)host.findCachedView(R.id.close)).postDelayed(new HideTopViewRunnable(host), 400L);
    }

    public ManageClickListener(JalraFenFragment host) {
        this.host = host;
    }
}
