/*
 * Observer that builds the end-of-book recommendation screen when the book list arrives. It hides
 * the progress and no-data views, shows the transition layout and logs "end_recommend". It
 * configures the gallery pager with a zoom transformer, 5 offscreen pages and a margin, and routes
 * root-layout touches to the pager. It then fills a new pager adapter and attaches a page-change
 * listener that gets the same list. Finally, it makes the first book current and requests its
 * chapters.
 */
package app.novel.read.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.read.view.TransitionActivity;
import com.cylerix.android.novel.widget.NoDataView;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.analytics.AgentHelper;
import app.reader.purchase.ChapterViewModel;
import app.ui.transform.ZoomOutPivotTransformer;

import java.util.List;

public final class TransitionBookListObserver implements Observer {
    public final TransitionActivity activity;

    public TransitionBookListObserver(TransitionActivity transitionActivity) {
        this.activity = transitionActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        ((ProgressBar) activity._$_findCachedViewById(R.id.progress)).setVisibility(View.GONE);
        ((LinearLayout) activity._$_findCachedViewById(R.id.ll_transiton)).setVisibility(View.VISIBLE);
        ((NoDataView) activity._$_findCachedViewById(R.id.no_data)).setVisibility(View.GONE);
        AgentHelper.getInstance().logBehaviorEvent("end_recommend");
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).setPageTransformer(false, new ZoomOutPivotTransformer());
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).setOffscreenPageLimit(5);
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager))
                .setPageMargin(activity.getResources().getDimensionPixelSize(R.dimen.dp_m_6));
        ((RelativeLayout) activity._$_findCachedViewById(R.id.root)).setOnTouchListener(new TransitionTouchListener(activity));
        // A new adapter is made on each emission. Because it is attached before the books are
        // added, notifyDataSetChanged is needed for the pager to show them.
        TransitionActivity.BookPagerAdapter adapter = activity.new BookPagerAdapter(activity);
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).setAdapter(adapter);
        adapter.books.addAll(list);
        adapter.notifyDataSetChanged();
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).addOnPageChangeListener(new TransitionPageChangeListener(activity, list));
        // An empty list leaves the current book, the shown info and the chapter loading untouched.
        if (list.size() > 0) {
            activity.currentBook = (BookInfo) list.get(0);
            activity.updateBookInfo((BookInfo) list.get(0));
            ChapterViewModel viewModel = activity.chapterViewModel;
            if (viewModel != null) {
                viewModel.loadChapters((BookInfo) list.get(0));
            }
        }
    }
}
