/*
 * Opens the chapter drawer from the reading settings dialog: it dismisses the dialog, scrolls the
 * list to the current chapter, then opens and refreshes the drawer. Nothing happens when there is
 * no dialog listener.
 */
package app.novel.read.page;

import android.view.View;

public class ChapterListClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        ReadSettingDialog dialog = this.dialog;
        if ( dialog.listener != null ) {
            ReadSettingCallback callback = ( ReadSettingCallback ) dialog.listener;
            dialog.dismiss();
            if ( callback.activity.chapterListAdapter.getCount() > 0 ) {
                int curChapterPos = callback.activity.pageView.getCurChapterPos();
                // Flips the index when the list is reversed; for example, with 20 chapters and
                // current chapter 4, row 20 - 1 - 4 = 15 is selected.
                int position = callback.activity.chapterListAdapter.reversed
                        ? callback.activity.chapterListAdapter.getCount() - 1 - curChapterPos : curChapterPos;
                callback.activity.mLvChapter.setSelection(position);
            }
            callback.activity.mDlSlide.openDrawer(8388611);
            callback.activity.refreshChapterDrawer();
        }
    }

    public ChapterListClickListener(ReadSettingDialog dialog) {
        this.dialog = dialog;
    }

    public final ReadSettingDialog dialog;
}
