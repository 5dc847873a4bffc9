/*
 * Touch interceptor for the reading list that turns a short swipe into a chapter load. On
 * finger-down, it records the start Y and tentatively enables auto-load. On finger-up, it keeps
 * auto-load only for a drag of more than 10 px over content whose total height fits in the visible
 * height. That covers content too short to scroll, where ReadScrollListener's edge checks would
 * not fire.
 */
package app.novel.read.page;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.read.view.ReadScrollView;

import app.read.tts.PageItem;

import java.util.List;

public class ReadScrollTouchListener implements RecyclerView.OnItemTouchListener {
    public final ReadScrollView scrollView;

    public ReadScrollTouchListener(ReadScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // 拦截触摸事件的处理逻辑
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP.
        if (action == 0) {
            scrollView.autoLoadEnabled = true;
            scrollView.scrollOffset = motionEvent.getY();
        } else if (action == 1) {
            List<PageItem> items = scrollView.adapter.items;
            if (items != null && items.size() > 0 && Math.abs(scrollView.scrollOffset - motionEvent.getY()) > 10) {
                // 计算总文本长度是否超过阈值
                int totalLength = 0;
                // The loop stops at the first running total that exceeds visibleHeight. For
                // example, with visibleHeight 1000 and item heights 600 and 500, auto-load is
                // turned off at the second item.
                for (PageItem item : scrollView.adapter.items) {
                    totalLength += item.contentHeight;
                    if (totalLength > scrollView.pageView.getPageConfig().visibleHeight) {
                        scrollView.autoLoadEnabled = false;
                        break;
                    }
                }
            } else {
                // Taps of 10 px or less, and an empty list, never auto-load.
                scrollView.autoLoadEnabled = false;
            }
            if (scrollView.autoLoadEnabled) {
                // 根据滑动方向自动加载上一章或下一章
                if (motionEvent.getY() > scrollView.scrollOffset) {
                    // Finger moved down means the previous chapter, and finger moved up means the
                    // next one. Returning true intercepts the gesture so the list does not handle
                    // it too.
                    scrollView.loadPreviousChapter();
                    return true;
                } else if (motionEvent.getY() < scrollView.scrollOffset) {
                    scrollView.loadNextChapter();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
