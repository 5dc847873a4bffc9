/*
 * Click handler for a BookListAdapter row: it logs the detail-jump behaviour event, then passes
 * the row position to the adapter's listener, which must already be set.
 */
package app.discover.adapter;

import android.view.View;

import app.novel.analytics.AgentHelper;

public class CardItemClickListener
        implements View.OnClickListener {

    public final BookListAdapter adapter;
    public final int position;

    public CardItemClickListener(BookListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AgentHelper.getInstance().logBehaviorEvent("discover_jump_details");
        adapter.listener.onItemClick(position);
    }
}
