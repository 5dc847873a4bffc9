/*
 * Opens book search from the shelf after logging the tap, handing over the fragment's hotWordInfo
 * to openWithHotWord.
 */
package app.book.rack.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.novel.analytics.AgentHelper;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;

public final class SearchClickListener implements View.OnClickListener {

    public final JalraFenFragment host;
    @Override
    public final void onClick(View view) {
        JalraFenFragment host = this.host;
        AgentHelper.getInstance().logBehaviorEvent("library_search_click");
        // requireActivity throws if the fragment is detached.
        FragmentActivity activity = host.requireActivity();
        BookSearchActivity.openWithHotWord(activity, host.hotWordInfo);
    }

    public SearchClickListener(JalraFenFragment host) {
        this.host = host;
    }
}
