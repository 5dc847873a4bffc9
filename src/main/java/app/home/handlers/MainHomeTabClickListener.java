/*
 * Click handler for the main screen's home tab, index 0. It switches the pager there without
 * animation and updates currentTab, the tab text styles and the icons.
 */
package app.home.handlers;

import android.view.View;

import com.cylerix.android.novel.home.MainActivity;

public class MainHomeTabClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainHomeTabClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(final View v) {
        MainActivity mainActivity = activity;
        int tab = mainActivity.currentTab;
        // Unlike the feed tab, re-tapping the selected home tab does nothing.
        if (tab == 0) {
            return;
        }
        mainActivity.viewPager.setCurrentItem(0, false);
        // currentTab is written before updateIcons reads it back.
        activity.currentTab = 0;
        activity.tabManager.updateTabTextStyles(0, activity.tabNameViews);
        mainActivity = activity;
        tab = mainActivity.currentTab;
        mainActivity.tabManager.updateIcons(tab, activity.tabIconViews);
    }
}
