/*
 * Jumps to the chapter tapped in the drawer's chapter list: it closes the drawer, maps the row to
 * a chapter index, and loads that chapter's pages when it is not the current one.
 */
package app.novel.read.page;

import android.view.View;
import android.widget.AdapterView;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadActivity;

public final class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        ReadActivity activity = this.activity;
        activity.mDlSlide.closeDrawer(8388611);
        // the chapter list may be shown in reverse order
        if ( activity.chapterListAdapter.reversed ) {
            // In reversed order, row 0 is the last chapter; for example, with 20 chapters, row 3
            // maps to 20 - 1 - 3 = 16.
            position = activity.chapterListAdapter.getCount() - 1 - position;
        }
        // Tapping the chapter already open only closes the drawer; no reload or selection callback
        // runs.
        if ( activity.pageView.getCurChapterPos() != position ) {
            PageView pageView = activity.pageView;
            pageView.presenter.loadPages(position, new PageLoadCallback(pageView, position));
            activity.onChapterSelected();
        }
    }

    public ChapterItemClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    public final ReadActivity activity;
}
