/*
 * ViewPager2 adapter over a caller-supplied fragment list: page i is fragments.get(i), and the
 * page count is the list's size.
 */
package app.home.handlers;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentStateAdapter {

    /**
     * This must be assigned before the pager asks for its item count; otherwise both overrides
     * throw a NullPointerException.
     */
    public List<Fragment> fragments;

    public FragmentTabAdapter(FragmentActivity fa) {
        super(fa);
    }

    @NonNull
    @Override
    public Fragment createFragment(final int i) {
        return fragments.get(i);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
