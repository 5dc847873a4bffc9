/*
 * Click handler in the display settings dialog that switches the reading font size to LARGE.
 */
package app.novel.read.page;

import android.view.View;

import app.read.tts.TextSize;
import app.novel.analytics.AgentHelper;

public class FontSizeLargeListener implements View.OnClickListener {

    public final ReadDisplaySettingDialog settingDialog;

    public FontSizeLargeListener(ReadDisplaySettingDialog settingDialog) {
        this.settingDialog = settingDialog;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored unless the dialog listener reports status 2.
        if (settingDialog.dialogListener.getStatus() != 2) {
            return;
        }

        // Choosing the current size returns early, with no event and no setTextSize call.
        if (settingDialog.fontSize == TextSize.LARGE) {
            return;
        }

        // setTextSize is passed this field, so it must be set first.
        settingDialog.fontSize = TextSize.LARGE;
        AgentHelper.getInstance().logBehaviorEvent("read_font_size1");
        settingDialog.updateFontSizeColors();
        settingDialog.dialogListener.setTextSize(settingDialog.fontSize);
    }
}
