/*
 * Handles the rank link of VoteCompleteDialog. It opens the dialog's rank URL in a web view titled
 * from a string resource, then dismisses the dialog and logs the click.
 */
package app.novel.book.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.cylerix.android.novel.R;

import app.novel.analytics.AgentHelper;
import app.novel.misc.NovelHelper;

public class VoteRankClickListener implements View.OnClickListener{
    public final VoteCompleteDialog voteDialog;
    public final Activity activity;

    public VoteRankClickListener(VoteCompleteDialog dialog, Activity activity) {
        this.voteDialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With a null or empty URL the click does nothing: the dialog stays open and no event is
        // logged.
        if (!TextUtils.isEmpty(this.voteDialog.rankUrl)) {
            NovelHelper.Companion.openWebView(this.activity, this.voteDialog.rankUrl,
                    this.voteDialog.getResources().getString(R.string.year_window2_txt_rank));
            this.voteDialog.dialog.dismiss();
            AgentHelper.getInstance().logBehaviorEvent("votesucc_window_rank");
        }
    }
}
