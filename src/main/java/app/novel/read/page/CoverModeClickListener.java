/*
 * Switches the reader's page-turn animation to the cover style when its option is tapped. It
 * writes the new mode into the settings dialog, logs the event, refreshes the option colours,
 * passes the mode to the dialog listener and finally tells any page-mode listener.
 */
package app.novel.read.page;

import android.view.View;

import app.novel.analytics.AgentHelper;
import app.read.tts.PageMode;

public class CoverModeClickListener implements View.OnClickListener {

    public final ReadDisplaySettingDialog readerView;

    public CoverModeClickListener(ReadDisplaySettingDialog readerView) {
        super();
        this.readerView = readerView;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing unless the dialog listener reports status 2.
        if (readerView.dialogListener.getStatus() != 2) {
            return;
        }
        // A tap on the mode that is already active is ignored, so no duplicate event is logged and
        // no listener is notified.
        if (readerView.pageAnimation == PageMode.COVER) {
            return;
        }
        readerView.pageAnimation = PageMode.COVER;
        AgentHelper.getInstance().logBehaviorEvent("read_mode3");
        readerView.updatePageAnimColors();
        readerView.dialogListener.setPageMode(readerView.pageAnimation);
        if (readerView.listener != null) {
            readerView.listener.onPageModeChanged(readerView);
        }
    }
}
