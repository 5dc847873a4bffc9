/*
 * Keeps the book-end screen's current book in step with the recommendation gallery. Each selected
 * pager position indexes the books list given at construction, so that list must be in the pager's
 * page order.
 */
package app.novel.read.page;

import androidx.viewpager.widget.ViewPager;

import com.cylerix.android.novel.read.view.TransitionActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.novel.analytics.AgentHelper;

/** Selecting a recommended book in the book-end gallery shows its details and preview. */
public class TransitionPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TransitionActivity activity;
    public final List books;

    public TransitionPageChangeListener(TransitionActivity activity, List books) {
        this.activity = activity;
        this.books = books;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside the list are ignored without logging. For example, position 4 with 3
        // books returns here instead of throwing.
        if (position < 0 || position >= books.size()) {
            return;
        }
        // The list is raw, so every element must be a BookInfo or this cast throws.
        BookInfo book = (BookInfo) books.get(position);
        AgentHelper.getInstance().logBehaviorEvent("end_recommend_switch");
        // currentBook is set first, so it already names the shown book while updateBookInfo runs.
        activity.currentBook = book;
        activity.updateBookInfo(book);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
