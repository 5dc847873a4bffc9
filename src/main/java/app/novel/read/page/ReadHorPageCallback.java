/*
 * Listens to a ViewPager2 of reader pages and keeps the reading view's current chapter and page
 * matched to the selected item. The scroll state is stored on the view, so dragging on the very
 * last page opens book details. Placeholder items load neighbouring chapters, and some page types
 * lock swiping for a countdown once per chapter.
 */
package app.novel.read.page;

import androidx.viewpager2.widget.ViewPager2;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadHorView;

import java.util.Random;

import app.read.tts.PageItem;

public class ReadHorPageCallback extends ViewPager2.OnPageChangeCallback {
    public final ReadHorView view;

    public ReadHorPageCallback(ReadHorView view) {
        this.view = view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // chapterIndex holds the ViewPager2 scroll state (0 idle, 1 dragging, 2 settling), which
        // onPageScrolled reads.
        view.chapterIndex = state;
        ((PageView) view.readView).onScrollState(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        PageItem pageItem = view.pageAdapter.items.get(position);
        // Book details open only during a user drag (state 1) on the last page of the last
        // chapter.
        if (view.chapterIndex == 1
                && pageItem.chapterPosition == view.readView.getChapterList().size() - 1
                && pageItem.position == view.readView.getCurPageList().size() - 1) {
            PageView pageView = (PageView) view.readView;
            pageView.openBookDetail();
        }
    }

    @Override
    public void onPageSelected(int position) {
        PageItem pageItem = view.pageAdapter.items.get(position);
        int old = view.readView.getCurChapterPos();
        // Types 5 and 6 are placeholders that load the previous or next chapter. Other items
        // update the current page list, chapter and page, and moving to a higher chapter position
        // calls autoUnlockNext.
        if (pageItem.type == 5 || pageItem.type == 6) {
            if (pageItem.type == 5) {
                ReadHorView.loadPrevChapter(view);
            } else if (pageItem.type == 6) {
                ReadHorView.loadNextChapter(view);
            }
        } else {
            if (view.readView.getCurChapterPos() != pageItem.chapterPosition) {
                view.readView.setCurPageList(view.pageAdapter.itemsByKey.get(pageItem.chapterId));
                view.readView.setCurChapterPos(pageItem.chapterPosition);
                view.readView.setCurPage(pageItem);
                if (pageItem.chapterPosition > old) {
                    view.chapterLoader.autoUnlockNext();
                }
            } else {
                if (view.readView.getCurPage() == null || view.readView.getCurPage().position != pageItem.position) {
                    view.readView.setCurPage(pageItem);
                }
            }
        }

        if (pageItem.type == 4) {
            if (!view.pageTitles.contains(pageItem.chapterId)) {
                if (view.random == null) {
                    view.random = new Random();
                }
                // nextInt(10) == 1 gives a one-in-ten chance. A chapter is added to pageTitles
                // only when the lock happens, so a chapter that missed gets another roll the next
                // time it is selected.
                if (view.random.nextInt(10) == 1) {
                    view.viewPager.setUserInputEnabled(false);
                    view.scrollEnabled = false;
                    view.pageTitles.add(pageItem.chapterId);
                    view.startCountdown(position, 5);
                }
            }
        } else if (pageItem.type == 9) {
            // Type 9 always locks swiping with a count of 3 the first time per chapter; selecting
            // any type other than 4 or 9 re-enables input.
            if (!view.titles.contains(pageItem.chapterId)) {
                view.viewPager.setUserInputEnabled(false);
                view.scrollEnabled = false;
                view.titles.add(pageItem.chapterId);
                view.startCountdown(position, 3);
            }
        } else {
            view.viewPager.setUserInputEnabled(true);
            view.scrollEnabled = true;
        }
    }
}
