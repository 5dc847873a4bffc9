/*
 * Logs a rank tab click and switches the must-read view pager to the page this instance is bound
 * to.
 */
package app.book.rank.view;

import android.view.View;

import com.cylerix.android.novel.R;
import com.xnh.commonlibrary.widgets.SafeViewPager;

import app.novel.analytics.AgentHelper;

public final class RankTabClickListener implements View.OnClickListener {
    public final MustReadFragment fragment;
    /**
     * This is the must_read_vp page index that this tab selects.
     */
    public final int position;

    public RankTabClickListener(MustReadFragment mustReadFragment, int position) {
        this.fragment = mustReadFragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AgentHelper.getInstance().onEvent("tab_rank_click");
        ((SafeViewPager) fragment._$_findCachedViewById(R.id.must_read_vp)).setCurrentItem(position);
    }
}
