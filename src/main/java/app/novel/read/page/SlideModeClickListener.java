/*
 * Switches the page-turn animation to slide from the display settings dialog: it logs the choice,
 * recolors the mode options, passes the mode to the dialog listener, and tells the dialog's
 * listener about the change.
 */
package app.novel.read.page;

import android.view.View;

import app.novel.analytics.AgentHelper;
import app.read.tts.PageMode;

public class SlideModeClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        ReadDisplaySettingDialog presenter = this.presenter;

        // 2: the page view is ready for setting changes
        if ( presenter.dialogListener.getStatus() != 2 )             return;
        // Choosing slide again returns early, so nothing is logged or reapplied.
        if ( presenter.pageAnimation == PageMode.SLIDE )             return;

        presenter.pageAnimation = PageMode.SLIDE;

        AgentHelper.getInstance().logBehaviorEvent("read_mode2");

        this.presenter.updatePageAnimColors();

        this.presenter.dialogListener.setPageMode(this.presenter.pageAnimation);

        // When set, the listener must be a DirectionHideListener; a null listener skips the
        // notification.
        if ( this.presenter.listener != null ) {
            (( DirectionHideListener ) this.presenter.listener).onPageModeChanged(this.presenter);
        }
    }

    public SlideModeClickListener(ReadDisplaySettingDialog presenter) {
        this.presenter = presenter;
    }

    public final ReadDisplaySettingDialog presenter;
}
