/*
 * Serves a fixed list of prebuilt DiscoverPageFragment pages to a ViewPager; the count and each
 * page come straight from that list.
 */
package app.discover.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.discover.carousel.DiscoverPageFragment;

/**
 * Pages of the Discover tab, one DiscoverPageFragment per home page. Pages are told when they
 * become visible through setUserVisibleHint, which DiscoverPageFragment uses for exposure reports.
 */
public class DiscoverPagerAdapter extends FragmentStatePagerAdapter {

    private final List<DiscoverPageFragment> pages;

    @SuppressWarnings("deprecation")
    public DiscoverPagerAdapter(FragmentManager fragmentManager, List<DiscoverPageFragment> pages) {
        // In this mode the pager calls the deprecated setUserVisibleHint on its pages, which the
        // suppression on the constructor covers.
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        // A null list becomes an empty one, so getCount returns 0.
        this.pages = pages == null ? new ArrayList<>() : pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
