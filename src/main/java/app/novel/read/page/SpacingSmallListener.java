/*
 * Click handler in the display settings dialog that switches row spacing to SMALL.
 */
package app.novel.read.page;

import android.view.View;

import app.read.tts.RowSpacing;
import app.novel.analytics.AgentHelper;

public class SpacingSmallListener implements View.OnClickListener {

    public final ReadDisplaySettingDialog settingDialog;

    public SpacingSmallListener(ReadDisplaySettingDialog settingDialog) {
        this.settingDialog = settingDialog;
    }

    @Override
    public void onClick(View v) {
        // Ignored unless the dialog listener reports status 2, the same gate the font size buttons
        // use.
        if (settingDialog.dialogListener.getStatus() != 2) {
            return;
        }

        // Re-selecting SMALL returns early, with no event and no setRowSpace call.
        if (settingDialog.rowSpacing == RowSpacing.SMALL) {
            return;
        }

        // The field is set before the icon refresh and before it is passed to setRowSpace.
        settingDialog.rowSpacing = RowSpacing.SMALL;
        AgentHelper.getInstance().logBehaviorEvent("read_spacing3");
        settingDialog.updateRowSpacingIcons();
        settingDialog.dialogListener.setRowSpace(settingDialog.rowSpacing);
    }
}
