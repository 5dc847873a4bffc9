/*
 * Scroll listener for the vertical reading list. When scrolling settles, it loads the next or
 * previous chapter at the list edges. On each scroll step, it refreshes the title bar and the
 * "page/total" counter from the last visible item. It also keeps the page view's current chapter
 * and page in step with that item. It can pause scrolling once per chapter on an ad page or a
 * title page by starting a countdown. It reads and writes state that lives on ReadScrollView,
 * including autoLoadEnabled, which ReadScrollTouchListener sets.
 */
package app.novel.read.page;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadScrollView;

import app.read.tts.PageItem;

import java.util.Locale;
import java.util.Random;

public class ReadScrollListener extends RecyclerView.OnScrollListener {
    public final ReadScrollView scrollView;

    public ReadScrollListener(ReadScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // Edge loading here runs only when the touch listener has left autoLoadEnabled false.
        // Otherwise that listener has already loaded a chapter on finger-up. The bottom edge is
        // checked first, so a list that can scroll in neither direction loads the next chapter.
        if (i == RecyclerView.SCROLL_STATE_IDLE && !scrollView.autoLoadEnabled) {
            // 拖拽结束且未启用自动加载时的逻辑
            if (!scrollView.recyclerView.canScrollVertically(1)) {
                scrollView.loadNextChapter();
            } else if (!scrollView.recyclerView.canScrollVertically(-1)) {
                scrollView.loadPreviousChapter();
            }
        }
        // 通知PageView更新滚动状态
        ((PageView) scrollView.pageView).onScrollState(i);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // With no items there is nothing to show, and get() below would fail.
        if (scrollView.adapter.items == null || scrollView.adapter.items.size() <= 0) {
            return;
        }

        // findLastVisibleItemPosition returns -1 when nothing is laid out, and can run past a list
        // that just shrank, so the index is clamped into 0..size-1.
        int lastVisibleIndex = scrollView.layoutManager.findLastVisibleItemPosition();
        if (lastVisibleIndex >= scrollView.adapter.items.size()) {
            lastVisibleIndex = scrollView.adapter.items.size() - 1;
        }
        if (lastVisibleIndex <= 0) {
            lastVisibleIndex = 0;
        }

        PageItem pageItem = scrollView.adapter.items.get(lastVisibleIndex);
        
        // 更新标题显示
        if (pageItem.type == 4) { // AD_LOVE
            Drawable drawable = AppCompatResources.getDrawable(scrollView.titleView.getContext(), R.drawable.ic_svg_ad_love);
            scrollView.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            scrollView.titleView.setCompoundDrawablePadding(6);
            scrollView.titleView.setText(scrollView.titleView.getResources().getString(R.string.ad_txt_support));
        } else {
            scrollView.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            scrollView.titleView.setCompoundDrawablePadding(0);
            // Position 0 of a chapter shows the book name instead of the chapter title.
            if (pageItem.position == 0) {
                scrollView.titleView.setText(scrollView.pageView.getBookInfoBean().bookName);
            } else {
                scrollView.titleView.setText(pageItem.title);
            }
        }

        // 更新页码显示
        if (pageItem.chapterPosition == 0 && ((PageView) scrollView.pageView).isFirstEnter()) {
            // On first entry into chapter 0, the leading pages are not counted. With
            // positionOffset 2, position 4 and a chapter of 10 pages, this shows "3/8". Positions
            // 0 and 1 show no counter.
            if (pageItem.position < 2) {
                scrollView.pageNumView.setText("");
            } else {
                scrollView.pageNumView.setText(String.format(Locale.ENGLISH, "%d/%d",
                    pageItem.position + 1 - scrollView.pageView.getPageConfig().positionOffset,
                    scrollView.adapter.itemsByKey.get(pageItem.chapterId).size() - scrollView.pageView.getPageConfig().positionOffset));
            }
        } else {
            // Plain 1-based counter: position 0 in a 12-page chapter shows "1/12".
            scrollView.pageNumView.setText(String.format(Locale.ENGLISH, "%d/%d",
                pageItem.position + 1,
                scrollView.adapter.itemsByKey.get(pageItem.chapterId).size()));
        }

        // 更新当前章节和页面状态
        int oldChapterPos = scrollView.pageView.getCurChapterPos();
        // On a chapter change, the page list, chapter index and page are swapped together.
        // autoUnlockNext is called only when the new chapter index is higher than the old one, so
        // scrolling back does not trigger it.
        if (scrollView.pageView.getCurChapterPos() != pageItem.chapterPosition) {
            scrollView.pageView.setCurPageList(scrollView.adapter.itemsByKey.get(pageItem.chapterId));
            scrollView.pageView.setCurChapterPos(pageItem.chapterPosition);
            scrollView.pageView.setCurPage(pageItem);
            if (pageItem.chapterPosition > oldChapterPos) {
                scrollView.chapterLoader.autoUnlockNext();
            }
        } else if (scrollView.pageView.getCurPage() == null || scrollView.pageView.getCurPage().position != pageItem.position) {
            // Within the same chapter, the current page is replaced only when its position
            // differs, or when none is set.
            scrollView.pageView.setCurPage(pageItem);
        }

        // 处理广告和标题的显示逻辑
        int firstVisibleIndex = scrollView.layoutManager.findFirstCompletelyVisibleItemPosition();
        // A value of -1, meaning no fully visible item, and index 0 are both skipped.
        if (firstVisibleIndex > 0) {
            PageItem firstVisibleItem = scrollView.adapter.items.get(firstVisibleIndex);
            // Each chapter rolls once per list, not on every scroll callback. The ad pause fires
            // with a 1-in-10 chance, when nextInt(10) == 1.
            if (firstVisibleItem.type == 4 && !scrollView.pageList.contains(firstVisibleItem.chapterId)) { // AD_LOVE
                if (scrollView.random == null) {
                    scrollView.random = new Random();
                }
                scrollView.pageList.add(firstVisibleItem.chapterId);
                if (scrollView.random.nextInt(10) == 1) {
                    scrollView.pendingScrollReset = false;
                    scrollView.recyclerView.stopScroll();
                    scrollView.startCountdown(firstVisibleIndex, 5);
                }
            } else if (firstVisibleItem.type == 9 && !scrollView.titleList.contains(firstVisibleItem.chapterId)) {
                // Title pages, type 9, always pause once per chapter, for a count of 3. Ad pages
                // use a count of 5.
                scrollView.pendingScrollReset = false;
                scrollView.recyclerView.stopScroll();
                scrollView.titleList.add(firstVisibleItem.chapterId);
                scrollView.startCountdown(firstVisibleIndex, 3);
            } else {
                // Any other fully visible item sets pendingScrollReset back to true. Both pause
                // branches clear it before stopping the scroll.
                scrollView.pendingScrollReset = true;
            }
        }
    }
}
