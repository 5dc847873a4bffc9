/*
 * Switches the main screen to tab 3 on tap, logging tab_vip_click, moving the pager without
 * animation and restyling the tab names and icons.
 */
package app.home.handlers;

import android.view.View;

import app.novel.analytics.AgentHelper;

import com.cylerix.android.novel.home.MainActivity;

public class Tab3ClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public Tab3ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentTab == 3) {
            return;
        }
        // currentTab is updated first because the pager and tab manager calls below read it.
        activity.currentTab = 3;
        AgentHelper.getInstance().logBehaviorEvent("tab_vip_click");
        activity.viewPager.setCurrentItem(activity.currentTab, false);
        activity.tabManager.updateTabTextStyles(activity.currentTab, activity.tabNameViews);
        activity.tabManager.updateIcons(activity.currentTab, activity.tabIconViews);
    }
}
