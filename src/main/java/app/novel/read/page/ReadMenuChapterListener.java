/*
 * Click handler for the reading menu's contents entry: it hides the menu, scrolls the chapter list
 * to the chapter being read, and opens the chapter drawer.
 */
package app.novel.read.page;

import android.view.Gravity;
import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.read.view.ReadSettingOneView;

import app.novel.analytics.AgentHelper;

public class ReadMenuChapterListener implements View.OnClickListener {

    public final ReadSettingOneView view;

    public ReadMenuChapterListener(ReadSettingOneView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Without a listener there is no path to the activity, so the tap is ignored.
        if (view.listener == null) {
            return;
        }
        AgentHelper.getInstance().logBehaviorEvent("read_menu_content");
        view.hideWithAnimation();

        // The cast relies on the panel's listener being a ReadSettingCallback.
        ReadSettingCallback callback = (ReadSettingCallback) view.listener;
        ReadActivity activity = callback.activity;
        if (activity.chapterListAdapter.getCount() > 0) {
            // A reversed list mirrors the index: with 10 chapters and the reader on index 2, the
            // row is 10 - 1 - 2 = 7.
            int pageCurChapterPos = activity.pageView.getCurChapterPos();
            // 按正序反序，计算pos
            int pos = activity.chapterListAdapter.reversed
                    ? activity.chapterListAdapter.getCount() - 1 - pageCurChapterPos : pageCurChapterPos;
            activity.mLvChapter.setSelection(pos);
        }
        // The drawer opens even for an empty list; only the scroll is skipped.
        activity.mDlSlide.openDrawer(Gravity.START);
        activity.refreshChapterDrawer();
    }
}
