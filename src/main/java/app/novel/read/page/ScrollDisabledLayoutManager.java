package app.novel.read.page;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cylerix.android.novel.read.view.ReadScrollView;

// Vertical scrolling is allowed only while the scroll view's flag is set
public class ScrollDisabledLayoutManager extends LinearLayoutManager {

    public final ReadScrollView scrollView;

    public ScrollDisabledLayoutManager(ReadScrollView scrollView, Context context) {
        super(context);
        this.scrollView = scrollView;
    }

    @Override
    public boolean canScrollVertically() {
        // The flag is read on every call, so a change takes effect without swapping the layout
        // manager.
        return scrollView.pendingScrollReset;
    }

}
