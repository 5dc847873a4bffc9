/*
 * Tells the RankTypeAdapter to select the type after the captured one; for position 2 it selects
 * 3, with no range check here.
 */
package app.book.rank.adapter;

import android.view.View;

public final class PageNextClickListener implements View.OnClickListener {

    public PageNextClickListener(RankTypeAdapter rankTypeAdapter, int i) {
        owner = rankTypeAdapter;
        position = i;
    }
    public final RankTypeAdapter owner;
    public final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        owner.selectType(position + 1);
    }
}
