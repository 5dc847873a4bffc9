/*
 * Logs the "later" click and dismisses the clock-in dialog without opening anything.
 */
package app.novel.read.page;

import android.view.View;

import app.novel.analytics.AgentHelper;

public class LaterClickListener implements View.OnClickListener {
    public final ClockInDialog dialog;

    public LaterClickListener(ClockInDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logBehaviorEvent("native_later_click");
        dialog.dismiss();
    }
}
