/*
 * Calls closeWithSpeed(true) on the auto-read panel when clicked, whereas the close listener and
 * the close task pass false.
 */
package app.novel.read.page;

import android.view.View;

public final class PanelOpenClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AutoReadDialog panel = this.panel;
        panel.closeWithSpeed(true);
    }

    public PanelOpenClickListener(AutoReadDialog panel) {
        this.panel = panel;
    }

    public final AutoReadDialog panel;
}
