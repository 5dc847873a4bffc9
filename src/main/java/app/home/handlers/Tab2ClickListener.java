/*
 * Switches the main screen to tab 2 on tap: it moves the pager without animation, hides the
 * must-read label and restyles the tab names and icons.
 */
package app.home.handlers;

import android.view.View;

import com.cylerix.android.novel.home.MainActivity;

public class Tab2ClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public Tab2ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A tap on the current tab does nothing.
        if (activity.currentTab == 2) {
            return;
        }
        activity.currentTab = 2;
        activity.viewPager.setCurrentItem(activity.currentTab, false);
        activity.tvNameMustRead.setVisibility(View.GONE);
        activity.tabManager.updateTabTextStyles(activity.currentTab, activity.tabNameViews);
        activity.tabManager.updateIcons(activity.currentTab, activity.tabIconViews);
    }
}
