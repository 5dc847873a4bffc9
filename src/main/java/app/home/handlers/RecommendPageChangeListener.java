package app.home.handlers;

import androidx.viewpager.widget.ViewPager;

import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.novel.reader.purchase.BookChapterViewModel;

/**
 * Paging the recommendation gallery makes the page's book the current one: its details are shown
 * and its chapters (then the first chapter's text) are loaded for the read tip.
 */
public final class RecommendPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SecondRecommendActivity activity;
    public final List books;

    public RecommendPageChangeListener(SecondRecommendActivity activity, List books) {
        this.activity = activity;
        this.books = books;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= books.size()) {
            return;
        }
        BookInfo book = (BookInfo) books.get(position);
        activity.currentBook = book;
        activity.bindBookInfo(book);
        BookChapterViewModel viewModel = activity.getViewModel();
        if (viewModel != null) {
            // Hides the previous book's read tip until this book's first chapter arrives.
            viewModel.getContentStatus().setValue("loading");
            viewModel.loadChapters(book);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
