/*
 * Switches the main screen to tab 4 on tap, first posting a red-dot update when the settings
 * screen flags one, then moving the pager and restyling the tabs.
 */
package app.home.handlers;

import android.view.View;

import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.setting.view.SettingActivity;

import app.util3.event.EventBus;

public class Tab4ClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public Tab4ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentTab == 4) {
            return;
        }
        // The red-dot event carries true and is posted only when showRedDot is set and tab 4 was
        // not already current.
        if (SettingActivity.showRedDot) {
            EventBus.getInstance().post(true, "UPDATA_RED_POINT");
        }
        activity.currentTab = 4;
        activity.viewPager.setCurrentItem(activity.currentTab, false);
        activity.tabManager.updateTabTextStyles(activity.currentTab, activity.tabNameViews);
        activity.tabManager.updateIcons(activity.currentTab, activity.tabIconViews);
    }
}
