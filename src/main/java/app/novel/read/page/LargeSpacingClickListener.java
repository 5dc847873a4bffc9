/*
 * Switches the display dialog's row spacing to LARGE, then refreshes its icons and passes the new
 * spacing to the dialog listener.
 */
package app.novel.read.page;

import android.view.View;

import app.novel.analytics.AgentHelper;
import app.read.tts.RowSpacing;

public class LargeSpacingClickListener implements View.OnClickListener {
    public final ReadDisplaySettingDialog panel;

    public LargeSpacingClickListener(ReadDisplaySettingDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless the listener reports status 2.
        if (panel.dialogListener.getStatus() != 2) return;
        // Re-selecting the current spacing returns early, so no duplicate event or re-layout
        // happens.
        if (panel.rowSpacing == RowSpacing.LARGE) return;
        panel.rowSpacing = RowSpacing.LARGE;
        AgentHelper.getInstance().logBehaviorEvent("read_spacing1");
        panel.updateRowSpacingIcons();
        panel.dialogListener.setRowSpace(panel.rowSpacing);
    }
}
