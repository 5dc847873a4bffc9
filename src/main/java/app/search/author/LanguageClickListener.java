/*
 * Cycles the search language through LANGUAGES on each tap and updates the flag image. The search
 * runs again only when a keyword is set; otherwise the new language waits for the next search.
 */
package app.search.author;

import android.text.TextUtils;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;

/**
 * The language flag: switches the language searched in (English, Indonesian, Filipino in turn),
 * shows its flag and searches the keyword again.
 */
public final class LanguageClickListener implements View.OnClickListener {
    public static final String[] LANGUAGES = {"en", "id", "fil"};
    public final BookSearchActivity activity;

    public LanguageClickListener(BookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String current = activity.getLanguage();
        // A language not in the array keeps index 0, so the next one is "id". For example, "fil"
        // at index 2 gives (2+1)%3 = 0, back to "en".
        int index = 0;
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(current)) {
                index = i;
            }
        }
        String next = LANGUAGES[(index + 1) % LANGUAGES.length];
        activity.setLanguage(next);
        // Any code other than id and fil shows the US flag.
        int flag = "id".equals(next) ? R.drawable.ic_svg_indonesia
                : "fil".equals(next) ? R.drawable.ic_svg_filipina : R.drawable.ic_svg_us;
        activity._$_findCachedViewById(R.id.iv_language).setBackgroundResource(flag);
        if (!TextUtils.isEmpty(activity.getKeyword())) {
            activity.performSearch();
        }
    }
}
