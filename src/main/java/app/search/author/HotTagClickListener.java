/*
 * Turns a tap on a hot-word chip into a full search. The chip view's context is unwrapped to find
 * the search screen, then the word goes into the box, becomes the keyword and the search runs.
 */
package app.search.author;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novelcore.book.entity.BookHotTagInfo;

import app.novel.analytics.AgentHelper;

/** A hot search word: searches it on the screen that shows the chip. */
public final class HotTagClickListener implements View.OnClickListener {
    public final BookHotTagInfo tagInfo;
    public final TextView tagView;

    public HotTagClickListener(BookHotTagInfo tagInfo, TextView tagView) {
        this.tagInfo = tagInfo;
        this.tagView = tagView;
    }

    @Override
    public void onClick(View view) {
        AgentHelper.getInstance().logBehaviorEvent("search_hottxt_click");
        Context context = tagView.getContext();
        // Views may hold a wrapped context, so base contexts are followed until the search
        // activity is found or a context that wraps nothing is reached.
        while (context instanceof ContextWrapper && !(context instanceof BookSearchActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // The tap is logged even when no search screen is found or the tag is null. In those cases
        // nothing else happens.
        if (!(context instanceof BookSearchActivity) || tagInfo == null) {
            return;
        }
        BookSearchActivity activity = (BookSearchActivity) context;
        // A tag without a name searches the empty word.
        String word = tagInfo.text_name == null ? "" : tagInfo.text_name;
        activity.setSearchPending(true);
        ((EditText) activity._$_findCachedViewById(R.id.mEt)).setText(word);
        activity.setKeyword(word);
        activity.performSearch();
    }
}
