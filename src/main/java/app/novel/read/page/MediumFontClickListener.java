/*
 * Selects the medium text size in the display settings dialog, logs the choice, recolors the size
 * options, and hands the size to the dialog listener.
 */
package app.novel.read.page;

import android.view.View;

import app.novel.analytics.AgentHelper;
import app.read.tts.TextSize;

public class MediumFontClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        ReadDisplaySettingDialog presenter = this.presenter;

        // Clicks are ignored unless the status is 2, and choosing the size already set returns
        // early, so no event is logged or applied twice.
        if ( presenter.dialogListener.getStatus() != 2 )             return;
        if ( presenter.fontSize == TextSize.MEDIUM )             return;

        presenter.fontSize = TextSize.MEDIUM;

        AgentHelper.getInstance().logBehaviorEvent("read_font_size2");

        this.presenter.updateFontSizeColors();

        this.presenter.dialogListener.setTextSize(this.presenter.fontSize);
    }

    public MediumFontClickListener(ReadDisplaySettingDialog presenter) {
        this.presenter = presenter;
    }

    public final ReadDisplaySettingDialog presenter;
}
