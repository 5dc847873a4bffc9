/*
 * Opens the details page of the current book from the settings screen and logs the click.
 */
package app.novel.read.page;

import android.content.Intent;
import android.view.View;

import app.novel.analytics.AgentHelper;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.read.view.ReadSettingActivity;

public class ViewDetailsClickListener implements View.OnClickListener {

    public final ReadSettingActivity activity;

    public ViewDetailsClickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no book is loaded.
        if (activity.bookInfo == null) return;
        // Passes FLAG_ACTIVITY_NEW_TASK so the details activity can start from the view's context,
        // which may not be an Activity.
        NovelDetailsActivity.openDetailsWithFlags(v.getContext(), activity.bookInfo.getBookId(),
                Intent.FLAG_ACTIVITY_NEW_TASK, true);
        AgentHelper.getInstance().logBehaviorEvent("read_moretool_viewdetail");
    }
}
