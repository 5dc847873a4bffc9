/*
 * Click handler for one HorizontalBookAdapter row: it logs a detail-jump behaviour event, then
 * hands the row's position to the adapter's listener, which must already be set.
 */
package app.discover.adapter;

import android.view.View;

import app.novel.analytics.AgentHelper;

public class BookItemClickListener implements View.OnClickListener {

    public final HorizontalBookAdapter adapter;
    public final int position;

    public BookItemClickListener(HorizontalBookAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AgentHelper.getInstance().logBehaviorEvent("discover_jump_details");
        adapter.listener.onItemClick(position);
    }
}
