/*
 * Shows a book's pages in a RecyclerView as one continuous list and grows that list a chapter at a
 * time at either end. showChapter replaces the adapter's items with a single chapter and sets the
 * title and page-counter views. loadNextChapter and loadPreviousChapter start from the last or
 * first visible item, ask chapterLoader for the neighbouring chapter, then append or prepend its
 * pages and record them in adapter.itemsByKey under the chapter id. Both loaders consult pageView,
 * cast to PageView, for whether a turn is allowed and whether it has been released. The
 * constructor assigns no fields, so adapter, layoutManager, pageView and the other views must be
 * set from outside before these methods run.
 */
package com.cylerix.android.novel.read.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;

import app.novel.analytics.AgentHelper;
import app.novel.read.page.ReadDataProvider;
import app.read.chapterload.ChapterListCallback;
import app.read.chapterload.ChapterPayManager;
import app.read.tts.PageItem;
import app.reader.settings.unlock.ReadPageAdapter;

import androidx.appcompat.content.res.AppCompatResources;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ReadScrollView extends LinearLayout {

    public TextView titleView;
    public TextView pageNumView;
    public LinearLayout headerLayout;
    public ReadDataProvider pageView;
    public RecyclerView recyclerView;
    public ChapterPayManager chapterLoader;
    public float scrollOffset;
    public ReadPageAdapter adapter;
    /**
     * Keeps the running countdown subscription so the next startCountdown call can dispose it
     * first.
     */
    public Disposable countdownDisposable;
    public Random random;
    public List<String> pageList;
    public List<String> titleList;
    public LinearLayoutManager layoutManager;
    public View contentView;
    public boolean autoLoadEnabled = true;
    public boolean pendingScrollReset = true;

    public ReadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * For seconds = 3 the range emits 0, 1, 2, 3, the first at once, giving countdown values 3, 2,
     * 1, 0. Each value is passed as a payload to notifyItemChanged, so the adapter can rebind just
     * that item with the new number.
     */
    public void startCountdown(final int position, final int seconds) {
        // Disposing the previous timer first stops two countdowns from writing different values
        // into the adapter.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }

        // Emits once per second, counting from 0 up to seconds
        countdownDisposable = Flowable.intervalRange(0L, seconds + 1, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long o) throws Exception {
                        // Converts the rising tick into a falling count: tick 1 of a 5-second
                        // range gives 4.
                        int countdown = (int) (seconds - (long) o);
                        adapter.notifyItemChanged(position, countdown);
                        if (countdown == 0) {
                            pendingScrollReset = true;
                        }
                    }
                });
    }

    /**
     * When the page view refuses a forward turn, the method only checks whether the reader is on
     * the last page of the last chapter, and opens the book detail in that case.
     */
    public final void loadNextChapter() {
        if (!((PageView) pageView).canTurnPage(true)) {
            if (pageView.getChapterList() != null && pageView.getCurPage() != null && pageView.getCurPageList() != null) {
                if (pageView.getCurChapterPos() == pageView.getChapterList().size() - 1
                        && pageView.getCurPage().position == pageView.getCurPageList().size() - 1) {
                    ((PageView) pageView).openBookDetail();
                }
            }
            return;
        }

        //        从Rv中获取到当前显示的view的位置信息
        int lastPos = layoutManager.findLastVisibleItemPosition();
        // findLastVisibleItemPosition gives -1 when nothing is laid out, which cannot be used as
        // an index.
        if (lastPos < 0) {
            return;
        }
        // Clamps the position to the last item: with 12 items, position 12 becomes 11.
        int currentIndex = lastPos >= adapter.items.size() ? adapter.items.size() - 1 : lastPos;
        int curChapterPos = adapter.items.get(currentIndex).chapterPosition;
        int currentChapter = curChapterPos + 1;
        // Stops past the last chapter: with 20 chapters, chapter position 19 gives 20, which is
        // rejected.
        if (currentChapter >= pageView.getChapterList().size()) {
            return;
        }
        chapterLoader.loadPages(currentChapter, new ChapterListCallback() {
            @Override
            public void onSuccess(List<PageItem> list) {
                // The page view may have been released while the chapter loaded; the result is
                // then dropped rather than written into the adapter.
                if (((PageView) pageView).released) {
                    return;
                }
                // The pages are keyed by the chapter id of their first page, so the list must hold
                // at least one page.
                adapter.itemsByKey.put(list.get(0).chapterId, list);
                adapter.items.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int error, String msg) {
                AgentHelper.getInstance().logBehaviorEvent("read_chapter_switch_fail");
                // Logs the failure event and passes status code 2 to the page view.
                pageView.setStatus(2);
            }
        });
    }

    /**
     * Mirror of loadNextChapter that works from the first visible item and one chapter back, and
     * prepends the result.
     */
    public final void loadPreviousChapter() {
        if (!((PageView) pageView).canTurnPage(false)) {
            return;
        }

        int firstPos = layoutManager.findFirstVisibleItemPosition();
        if (firstPos < 0) {
            return;
        }
        int currentIndex = firstPos >= adapter.items.size() ? adapter.items.size() - 1 : firstPos;
        int curChapterPos = adapter.items.get(currentIndex).chapterPosition;
        int currentChapter = curChapterPos - 1;
        if (currentChapter < 0) {
            return;
        }
        chapterLoader.loadPages(currentChapter, new ChapterListCallback() {
            @Override
            public void onSuccess(List<PageItem> list) {
                if (((PageView) pageView).released) {
                    return;
                }
                adapter.itemsByKey.put(list.get(0).chapterId, list);
                // The first visible position and its top offset inside the padding are read before
                // the insert, because afterwards that index points at a different page.
                int shownPos = Math.max(layoutManager.findFirstVisibleItemPosition(), 0);
                View shownView = layoutManager.findViewByPosition(shownPos);
                int shownTop = shownView != null
                        ? layoutManager.getDecoratedTop(shownView) - layoutManager.getPaddingTop() : 0;
                adapter.items.addAll(0, list);
                adapter.notifyDataSetChanged();
                // Scrolling to the shown position plus list.size() keeps the page that was showing
                // in place. For example, prepending 8 pages moves the old item 2 to position 10.
                // This is skipped when there were no earlier items.
                if (adapter.items.size() > list.size()) {
                    layoutManager.scrollToPositionWithOffset(shownPos + list.size(), shownTop);
                }
            }

            @Override
            public void onError(int error, String msg) {
                AgentHelper.getInstance().logBehaviorEvent("read_chapter_switch_fail");
                pageView.setStatus(2);
            }
        });
    }

    /**
     * Returns without changes for a null or empty list or one whose first page has an empty
     * chapterId. An initialPosition past the end falls back to 0.
     */
    public void showChapter(List<PageItem> items, int initialPosition) {
        if (items == null || items.size() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(items.get(0).chapterId)) {
            return;
        }
        if (initialPosition >= items.size()) {
            initialPosition = 0;
        }
        PageItem firstPage = items.get(initialPosition);


        // The whole list is stored under the chapter id of the page at initialPosition, and the
        // adapter's previous items are discarded.
        adapter.itemsByKey.put(firstPage.chapterId, items);
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();

        recyclerView.scrollToPosition(initialPosition);

        // A page of type 4 gets the ic_svg_ad_love icon and the ad_txt_support text in the title.
        if (firstPage.type == 4) {
            Drawable drawable = AppCompatResources.getDrawable(titleView.getContext(), R.drawable.ic_svg_ad_love);
            titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            titleView.setCompoundDrawablePadding(6);
            titleView.setText(titleView.getResources().getString(R.string.ad_txt_support));
        } else {
            // The title view is reused, so an icon and padding left by a type-4 page must be
            // cleared here.
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            titleView.setCompoundDrawablePadding(0);
            // Position 0 shows the book name; any later position shows that page's own title.
            if (initialPosition == 0) {
                titleView.setText(pageView.getBookInfoBean().bookName);
            } else {
                titleView.setText(firstPage.title);
            }
        }

        // On first entry into chapter 0, the counter is blank for positions 0 and 1, and
        // positionOffset is taken from both numbers. For example, position 4, 30 items and offset
        // 2 give "3/28"; any other case gives "5/30". Locale.ENGLISH keeps the digits ASCII.
        if (firstPage.chapterPosition == 0 && ((PageView) pageView).isFirstEnter()) {
            if (initialPosition < 2) {
                pageNumView.setText("");
            } else {
                pageNumView.setText(String.format(Locale.ENGLISH, "%d/%d", initialPosition + 1 - pageView.getPageConfig().positionOffset, adapter.items.size() - pageView.getPageConfig().positionOffset));
            }
        } else {
            pageNumView.setText(String.format(Locale.ENGLISH, "%d/%d", initialPosition + 1, adapter.items.size()));
        }
    }

    public void setBgColor(int color) {
        contentView.setBackgroundColor(color);
    }
}
