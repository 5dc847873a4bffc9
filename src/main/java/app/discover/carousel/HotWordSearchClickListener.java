/*
 * Click handler for the discover hot word: it logs an event named "discover_search_words_click_"
 * followed by the current hot word, then opens BookSearchActivity with that hot word from the
 * fragment's activity.
 */
package app.discover.carousel;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.novel.analytics.AgentHelper;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novelcore.home.entity.HomeHotWord;
import kotlin.jvm.internal.Intrinsics;

public final class HotWordSearchClickListener implements View.OnClickListener {
    public final DiscoverFragment owner;

    public HotWordSearchClickListener(DiscoverFragment discoverFragment) {
        this.owner = discoverFragment;
    }

    @Override
    public final void onClick(View it) {
        DiscoverFragment discoverFragment = this.owner;
        DiscoverFragment discoverFragment2 = DiscoverFragment.Instance;
        Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
        AgentHelper agent = AgentHelper.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("discover_search_words_click_");
        HomeHotWord homeHotWord = discoverFragment.hotWord;
        // With no hotWord set, appending null writes the text "null", giving
        // "discover_search_words_click_null"; a hot word "magic" gives
        // "discover_search_words_click_magic".
        sb.append(homeHotWord != null ? homeHotWord.hotWord : null);
        agent.logBehaviorEvent(sb.toString());
        // requireActivity throws IllegalStateException if the fragment is detached; the hot word,
        // possibly null, is passed on unchanged.
        FragmentActivity requireActivity = discoverFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        BookSearchActivity.openWithHotWord(requireActivity, discoverFragment.hotWord);
    }
}
