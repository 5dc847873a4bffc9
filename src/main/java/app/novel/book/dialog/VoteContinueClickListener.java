/*
 * Handles the continue button of VoteCompleteDialog. It logs the click, opens a new VoteDialog for
 * the same book and vote extra when both are set, and then closes the completion dialog.
 */
package app.novel.book.dialog;

import android.app.Activity;
import android.view.View;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookVoteExtra;

import app.novel.analytics.AgentHelper;

public class VoteContinueClickListener implements View.OnClickListener {
    public final VoteCompleteDialog voteDialog;

    public final Activity activity;

    public VoteContinueClickListener(VoteCompleteDialog dialog, Activity activity) {
        this.voteDialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logBehaviorEvent("votesucc_window_continue");
        BookInfo info = this.voteDialog.bookInfo;
        if (info != null) {
            BookVoteExtra ext = this.voteDialog.voteExtra;
            if (ext != null) {
                VoteDialog.showDialog(activity, info, ext);
            }
        }
        // Dismissal runs whether or not a new vote dialog opened, so a missing book or extra still
        // closes this dialog.
        this.voteDialog.dialog.dismiss();
    }
}
