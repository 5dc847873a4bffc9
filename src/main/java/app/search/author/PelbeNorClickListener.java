/*
 * Opens the filter steps screen from the search screen. The tap is logged as an analytics event
 * first, then StepsActivity is started with a plain intent that carries no extras; the clicked
 * view is not used.
 */
package app.search.author;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novel.pelbenor.StepsActivity;

import app.novel.analytics.AgentHelper;

/** Opens the DIY search (filter steps). */
public final class PelbeNorClickListener implements View.OnClickListener {
    public final BookSearchActivity activity;

    public PelbeNorClickListener(BookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AgentHelper.getInstance().logBehaviorEvent("search_fliter_click");
        activity.startActivity(new Intent(activity, StepsActivity.class));
    }
}
