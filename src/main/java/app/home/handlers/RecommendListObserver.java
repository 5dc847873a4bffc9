/*
 * Builds the recommendation gallery once the recommended book list arrives. It swaps the spinner
 * and no-data view for the content layout, sets the pager's transformer, cached page count and
 * margin, attaches a new adapter filled with the list and a page listener given the same list,
 * then makes the first book current. Setting currentBook before the view model is asked for
 * chapters is what lets CurrentBookObserver accept the chapter result for that book.
 */
package app.home.handlers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novel.widget.NoDataView;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.novel.analytics.AgentHelper;
import app.ui.transform.ZoomOutPivotTransformer;
import app.novel.reader.purchase.BookChapterViewModel;
import androidx.lifecycle.Observer;

/**
 * 首页推荐列表
 */
public final class RecommendListObserver implements Observer<Object> {
    public final SecondRecommendActivity activity;

    public RecommendListObserver(SecondRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        SecondRecommendActivity activity = this.activity;
        // The value must be a List of BookInfo; its elements are cast when read.
        List list = (List) data;
        ((ProgressBar) activity._$_findCachedViewById(R.id.progress)).setVisibility(View.GONE);
        ((LinearLayout) activity._$_findCachedViewById(R.id.ll_transiton)).setVisibility(View.VISIBLE);
        ((NoDataView) activity._$_findCachedViewById(R.id.no_data)).setVisibility(View.GONE);
        AgentHelper.getInstance().logBehaviorEvent("end_recommend");
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager))
                .setPageTransformer(false, new ZoomOutPivotTransformer());
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).setOffscreenPageLimit(5);
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager))
                .setPageMargin((int) activity.getResources().getDimension(R.dimen.dp_m_6));
        ((RelativeLayout) activity._$_findCachedViewById(R.id.root))
                .setOnTouchListener(new GalleryTouchListener(activity));
        SecondRecommendActivity.BookListAdapter adapter = activity.new BookListAdapter(activity);
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).setAdapter(adapter);
        List books = adapter.getBookList();
        // The books are copied into the adapter's own list after the adapter is attached, so
        // notifyDataSetChanged is needed for the pager to show the pages.
        books.addAll(list);
        adapter.notifyDataSetChanged();
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager))
                .addOnPageChangeListener(new RecommendPageListener(activity, list));
        // An empty list leaves currentBook, the bound book info and the chapters untouched, while
        // the content layout stays visible with no pages.
        if (list.size() > 0) {
            activity.currentBook = (BookInfo) list.get(0);
            activity.bindBookInfo((BookInfo) list.get(0));
            BookChapterViewModel viewModel = activity.getViewModel();
            // No chapter request is made while the view model is unset.
            if (viewModel != null) {
                viewModel.loadChapters((BookInfo) list.get(0));
            }
        }
    }
}
