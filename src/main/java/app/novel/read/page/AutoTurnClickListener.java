/*
 * Toggles the reading activity's auto-read flag on each click and logs an analytics event for the
 * new state; when horizontal mode is enabled, the switch is forced off instead.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadSettingActivity;

import app.novel.analytics.AgentHelper;

public class AutoTurnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // The flag is left as it is here, so the switch is only unchecked, not toggled.
        if ( activity.horizontalEnabled ) {
            activity.sc_auto_turn.setChecked(false);
            return;
        }
        if ( activity.autoRead ) {
            activity.autoRead = false;
            AgentHelper.getInstance().logBehaviorEvent("read_moretool_autooff");
        } else {
            activity.autoRead = true;
            AgentHelper.getInstance().logBehaviorEvent("read_moretool_autoon");
        }
    }

    public AutoTurnClickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    public final ReadSettingActivity activity;
}
