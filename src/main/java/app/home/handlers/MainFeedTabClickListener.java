/*
 * Click handler for the main screen's feed tab, index 1. When that tab is already selected, each
 * visible discover page that has a cached rv_data list is refreshed if it is at the top, or
 * scrolled to the top otherwise. From any other tab, it switches the pager to page 1 and updates
 * the tab text styles and icons to match.
 */
package app.home.handlers;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.home.MainActivity;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import app.discover.carousel.DiscoverFragment;
import app.discover.carousel.DiscoverPageFragment;

import java.util.List;

public class MainFeedTabClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainFeedTabClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(final View v) {
        MainActivity mainActivity = activity;
        // Re-tapping the selected feed tab acts on its list instead of switching tabs.
        if (mainActivity.currentTab == 1) {
            List<Fragment> frgList = mainActivity.getSupportFragmentManager().getFragments();
            // The pages are child fragments of DiscoverFragment, so the search goes through each
            // DiscoverFragment's child manager.
            for (Fragment fg : frgList) {
                if (fg instanceof DiscoverFragment) {
                    DiscoverFragment frg = (DiscoverFragment) fg;

                    List<Fragment> fList = frg.getChildFragmentManager().getFragments();

                    for (Fragment fragment : fList) {
                        if (fragment instanceof DiscoverPageFragment) {
                            DiscoverPageFragment pg = (DiscoverPageFragment) fragment;
                            // Pages that are not user-visible, or that have no cached list view,
                            // are skipped.
                            if (!pg.getUserVisibleHint() || ((LRecyclerView) pg.findCachedView(
                                R.id.rv_data)) == null) {
                                continue;
                            }
                            // At the top, a tap refreshes the list. When scrolled down, a tap only
                            // jumps to position 0, so a second tap is needed to refresh.
                            if (((LRecyclerView) pg.findCachedView(R.id.rv_data)).isOnTop()) {
                                ((LRecyclerView) pg.findCachedView(R.id.rv_data)).refresh();
                            } else {
                                ((LRecyclerView) pg.findCachedView(R.id.rv_data)).scrollToPosition(0);
                            }
                        }
                    }
                }
            }
            return;
        }
        // Passing false switches pages without the smooth-scroll animation.
        mainActivity.viewPager.setCurrentItem(1, false);

        // currentTab is set before updateIcons, because the icons are updated from the value read
        // back from it.
        activity.currentTab = 1;
        activity.tabManager.updateTabTextStyles(1, activity.tabNameViews);
        mainActivity = activity;
        int tab = mainActivity.currentTab;
        mainActivity.tabManager.updateIcons(tab, activity.tabIconViews);
    }
}
