/*
 * Calls closeWithSpeed(false) on the auto-read panel when clicked; PanelOpenClickListener passes
 * true instead.
 */
package app.novel.read.page;

import android.view.View;

public final class PanelCloseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AutoReadDialog panel = this.panel;
        panel.closeWithSpeed(false);
    }

    public PanelCloseClickListener(AutoReadDialog panel) {
        this.panel = panel;
    }

    public final AutoReadDialog panel;
}
