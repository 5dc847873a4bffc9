/*
 * Handles the result of loading the chapter before the current one in a horizontal reader. On
 * failure it logs an event, sets the reader status to 2 and shows the adapter's top loading state
 * with the error code. On success it caches the pages by chapter id and prepends them. After a
 * delay it diffs the old list against the new one, dispatches the changes to the adapter and moves
 * the pager so the reader stays on the same page.
 */
package app.novel.read.page;

import androidx.recyclerview.widget.DiffUtil;
import app.novel.analytics.AgentHelper;
import app.read.chapterload.ChapterListCallback;
import app.read.tts.PageItem;
import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadHorView;

import java.util.ArrayList;
import java.util.List;

public class ChapterLoadCallback implements ChapterListCallback {
    public final ReadHorView readView;
    public final int chapterIndex;

    public ChapterLoadCallback(ReadHorView readHorView, int sibChapterIndex) {
        this.readView = readHorView;
        this.chapterIndex = sibChapterIndex;
    }

    @Override
    public void onError(int code, String msg) {
        AgentHelper.getInstance().logBehaviorEvent("read_chapter_switch_fail");
        readView.readView.setStatus(2);
        if (code == ReadResultCode.ERROR_NOT_FOUND.code) {
            readView.pageAdapter.setTopLoading(true, code);
        } else {
            readView.pageAdapter.setTopLoading(true, code);
        }
    }

    @Override
    public void onSuccess(final List<PageItem> pageItems) {
        // This stops here once the page view is released, so a late load does not touch a
        // torn-down adapter.
        if (((PageView) readView.readView).released) return;
        // get(0) needs a non-empty list; the first page's chapter id keys the cache.
        readView.pageAdapter.itemsByKey.put(pageItems.get(0).chapterId, pageItems);
        // The copy is taken before prepending, so the diff below still has the pre-insert list.
        List<Object> oldItems = new ArrayList<>(readView.pageAdapter.items);
        // prependItems gets true for chapterIndex 0 or below and false otherwise.
        if (chapterIndex <= 0) {
            readView.pageAdapter.prependItems(pageItems, true);
        } else {
            readView.pageAdapter.prependItems(pageItems, false);
        }
        // This runs 200 ms later on the view's handler, comparing the snapshot with the adapter's
        // list as it is at that moment.
        readView.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<?> newItems = readView.pageAdapter.items;

                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                    @Override
                    public int getOldListSize() {
                        return oldItems.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return newItems.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        // Items match only if they are the same object, so the newly prepended
                        // pages count as insertions.
                        return oldItems.get(oldItemPosition) == newItems.get(newItemPosition);
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        return newItems.get(newItemPosition) == newItems.get(newItemPosition);
                    }
                });
                result.dispatchUpdatesTo(readView.pageAdapter);
                if (chapterIndex <= 0) {
                    // Selection is without animation. For 5 prepended pages this picks index 4
                    // when chapterIndex is 0 or below, and index 5 otherwise.
                    readView.viewPager.setCurrentItem(pageItems.size() - 1, false);
                } else {
                    readView.viewPager.setCurrentItem(pageItems.size(), false);
                }
            }
        }, 200);

    }
}
