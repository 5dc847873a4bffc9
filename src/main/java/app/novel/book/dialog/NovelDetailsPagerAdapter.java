/*
 * Serves a fixed list of detail fragments to a ViewPager through FragmentStatePagerAdapter, which
 * may destroy and recreate off-screen pages.
 */
package app.novel.book.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsFragment;

import java.util.List;

public class NovelDetailsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference as passed; after changing it the adapter must be notified so getCount
     * matches.
     */
    public List<NovelDetailsFragment> fragments;

    public NovelDetailsPagerAdapter(FragmentManager fm, List<NovelDetailsFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past the end return null rather than throwing.
        if (position < fragments.size()) {
            return fragments.get(position);
        } else {
            return null;
        }
    }
}
