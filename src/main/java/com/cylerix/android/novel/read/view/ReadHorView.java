/*
 * Reads a book page by page in a ViewPager2. setChapterPages loads one chapter's pages into the
 * adapter, adds placeholder pages of type 5 before and type 6 after when neighbouring chapters
 * exist, and jumps to the requested page. loadPrevChapter and loadNextChapter request an adjacent
 * chapter through chapterLoader and hand the result to callbacks. scrollPage moves one page, and
 * startCountdown counts down inside a page, then unlocks swiping. The constructor sets none of
 * container, viewPager, readView, chapterLoader or pageAdapter, so they must be assigned before
 * these methods run.
 */
package com.cylerix.android.novel.read.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.cylerix.android.novel.read.entity.Direction;
import com.cylerix.android.novel.read.entity.ReadResultCode;

import app.read.chapterload.ChapterPayManager;
import app.read.tts.PageItem;
import app.novel.read.page.ChapterLoadCallback;
import app.novel.read.page.NextChapterLoadCallback;
import app.reader.settings.unlock.ReadPageAdapter;
import app.novel.read.page.ReadDataProvider;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.read.tts.PageMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ReadHorView extends LinearLayout {
    public View container;
    public ViewPager2 viewPager;
    public ReadDataProvider readView;
    public ChapterPayManager chapterLoader;
    public ReadPageAdapter pageAdapter;
    public List<String> titles;
    public List<String> pageTitles;
    public int chapterIndex;
    public Handler handler = new Handler(Looper.getMainLooper());

    public ReadHorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public boolean scrollEnabled = true;
    public Disposable timerDisposable;
    public Random random;

    public void startCountdown(int position, int seconds) {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // Any earlier timer is disposed so only one countdown updates the adapter. Ticks
        // 0..seconds come at once, then one per second; the remaining seconds go as a
        // partial-rebind payload. Example with 5: 5, 4, 3, 2, 1, 0. It only re-enables input; it
        // never disables it.
        timerDisposable = Flowable.intervalRange(0, seconds + 1, 0L, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        int seconds2 = (int) (seconds - aLong);
                        pageAdapter.notifyItemChanged(position, seconds2);
                        if (seconds2 == 0) {
                            viewPager.setUserInputEnabled(true);
                            scrollEnabled = true;
                        }
                    }
                });
    }

    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
    };

    /**
     * In cover mode the page underneath stays in place while the page above slides over it (the
     * raised page casts its shadow); the other modes slide pages side by side.
     */
    public ViewPager2.PageTransformer pageTransformer = new ViewPager2.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            boolean cover = readView != null && readView.getPageConfig() != null
                    && readView.getPageConfig().pageMode == PageMode.COVER;
            // Example: a page at position 0.3 with width 1000 moves left by 300, which cancels the
            // pager's offset. Z of -1 places it under the incoming page.
            if (cover && position > 0 && position < 1) {
                page.setTranslationX(-position * page.getWidth());
                page.setTranslationZ(-1f);
            } else {
                // Pages are reused, so every other position must undo earlier offsets.
                page.setTranslationX(0f);
                page.setTranslationZ(0f);
            }
        }
    };

    public static void loadPrevChapter(ReadHorView self) {
        // readView must be a PageView, or the cast fails.
        if (!((PageView) self.readView).canTurnPage(false)) return;
        int cIndex = self.readView.getCurChapterPos() - 1;
        // Item 0 is the previous-chapter placeholder, so item 1 is the first real page. If it
        // belongs to chapter 7, chapter 6 is loaded.
        if (self.pageAdapter.items != null && self.pageAdapter.items.size() > 1) {
            cIndex = self.pageAdapter.items.get(1).chapterPosition - 1;
        }
        // Nothing is loaded before the first chapter, and loadNextChapter stops at the last.
        if (cIndex < 0) return;
        self.pageAdapter.setTopLoading(false, ReadResultCode.ERROR_NETWORK.code);
        self.chapterLoader.loadPages(cIndex, new ChapterLoadCallback(self, cIndex));
    }

    public static void loadNextChapter(ReadHorView self) {
        if (!((PageView) self.readView).canTurnPage(true)) return;
        int cIndex = self.readView.getCurChapterPos() + 1;
        if (cIndex >= self.readView.getChapterList().size()) return;
        self.pageAdapter.setBottomLoading(false, ReadResultCode.ERROR_NETWORK.code);
        self.chapterLoader.loadPages(cIndex, new NextChapterLoadCallback(self, cIndex));
    }

    public void setChapterPages(List<PageItem> items, int curChapterIndex) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The unpadded list is cached under the first page's chapterId, so the cache holds only
        // real pages.
        pageAdapter.itemsByKey.put(items.get(0).chapterId, items);

        // The padded copy adds placeholders only where a chapter exists before or after the
        // current one.
        ArrayList<PageItem> items2 = new ArrayList<>(items);
        // 上一章占位页
        if (readView.getCurChapterPos() > 0) {
            PageItem hidePageItems = new PageItem();
            hidePageItems.type = 5;
            items2.add(0, hidePageItems);
        }
        // 下一章占位页
        if (readView.getCurChapterPos() < readView.getChapterList().size() - 1) {
            PageItem pageItems = new PageItem();
            pageItems.type = 6;
            items2.add(pageItems);
        }

        // curChapterIndex counts real pages only; a leading placeholder shifts it by one. Page 3
        // becomes adapter position 4.
        int adjIndex = curChapterIndex;
        if (items2.get(0).type == 5) {
            adjIndex++;
        }
        pageAdapter.items.clear();
        pageAdapter.items.addAll(items2);
        pageAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(adjIndex, false);
    }

    public void scrollPage(Direction direction) {
        boolean isNext = direction == Direction.NEXT;
        if (!((PageView) readView).canTurnPage(isNext)) {
            // When the turn is refused on the last page of the last chapter, book details open
            // instead.
            if (readView.getChapterList() != null && readView.getCurPage() != null && readView.getCurPageList() != null && readView.getCurChapterPos() == readView.getChapterList().size() - 1 && readView.getCurPage().position == readView.getCurPageList().size() - 1) {
                PageView pageView = (PageView) readView;
                pageView.openBookDetail();
            }
            return;
        }

        if (pageAdapter.items == null || pageAdapter.items.isEmpty()) return;
        // Swiping stays blocked while a countdown runs. Moves are clamped to the list, with no
        // wraparound.
        if (!scrollEnabled) return;

        if (direction == Direction.NEXT) {
            int cur = viewPager.getCurrentItem();
            if (cur < 0) return;
            if (cur >= pageAdapter.items.size() - 1) {
                return;
            }
            viewPager.setCurrentItem(cur + 1, true);
        } else {
            int cur = viewPager.getCurrentItem();
            if (cur < 0) return;
            if (cur <= 0) {
                return;
            }
            viewPager.setCurrentItem(cur - 1, true);
        }
    }

    /**
     * The adapter keeps the colour so pages bound later use it too.
     */
    public void setBgColor(int bg) {
        container.setBackgroundColor(bg);
        pageAdapter.backgroundColor = bg;
    }
}
