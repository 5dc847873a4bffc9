/*
 * Switches the display settings to scroll page mode, updates the dialog's highlight, applies the
 * mode and notifies the listener.
 */
package app.novel.read.page;

import android.view.View;

import app.novel.analytics.AgentHelper;
import app.read.tts.PageMode;

/**
 * 翻页模式点击监听
 */
public class ScrollModeClickListener implements View.OnClickListener {
    public final ReadDisplaySettingDialog presenter;

    public ScrollModeClickListener(ReadDisplaySettingDialog presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Any status other than 2 makes the tap do nothing.
        if (presenter.dialogListener.getStatus() != 2) {
            return;
        }
        // Re-selecting scroll mode returns early, so there is no event, no redraw and no
        // notification.
        if (presenter.pageAnimation == PageMode.SCROLL) {
            return;
        }

        presenter.pageAnimation = PageMode.SCROLL;
        AgentHelper.getInstance().logBehaviorEvent("read_mode1");
        // The field is set before this call, so the button colors reflect the new mode.
        presenter.updatePageAnimColors();

        presenter.dialogListener.setPageMode(presenter.pageAnimation);
        // The listener is assumed to be a DirectionHideListener; another type throws
        // ClassCastException.
        if (presenter.listener != null) {
            ((DirectionHideListener) presenter.listener).onPageModeChanged(presenter);
        }
    }
}
