/*
 * An RxJava Action that calls closeWithSpeed(false) on the auto-read panel, the same call
 * PanelCloseClickListener makes on click.
 */
package app.novel.read.page;

import io.reactivex.functions.Action;

public final class PanelCloseTask implements Action {

    @Override
    public final void run() {
        AutoReadDialog panel = this.panel;
        panel.closeWithSpeed(false);
    }

    public PanelCloseTask(AutoReadDialog panel) {
        this.panel = panel;
    }

    public final AutoReadDialog panel;
}
