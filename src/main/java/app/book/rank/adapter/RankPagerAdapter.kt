/*
 * Serves a list of fragments as pager pages, with page n being fragments[n]. The base class may
 * destroy and restore those pages as the user swipes.
 */
package app.book.rank.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class RankPagerAdapter(context: Context, fm: FragmentManager, fragments: List<Fragment>) :
    FragmentStatePagerAdapter(fm) {

    var fragments: List<Fragment> = fragments
    private var context: Context = context

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
