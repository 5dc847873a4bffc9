/*
 * Handles the read button of VoteCompleteDialog. When a book is set, it logs the click and starts
 * ReadActivity for that book only if the vote extra's from value is 2 or 4. The dialog is
 * dismissed after every click.
 */
package app.novel.book.dialog;

import android.app.Activity;
import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;

import app.novel.analytics.AgentHelper;

public class VoteReadClickListener implements View.OnClickListener{
    public final VoteCompleteDialog voteDialog;
    public final Activity activity;

    public VoteReadClickListener(VoteCompleteDialog dialog, Activity activity) {
        this.voteDialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.voteDialog.bookInfo != null) {
            AgentHelper.getInstance().logBehaviorEvent("votesucc_window_read");
            int from = this.voteDialog.voteExtra.from;
            // Example: a from value of 3 logs the click but opens no reader, and the dialog still
            // closes below.
            if(from == 2) {
                ReadActivity.start(this.activity, this.voteDialog.bookInfo);
            } else {
                int from2 = this.voteDialog.voteExtra.from;
                if(from2 == 4) {
                    ReadActivity.start(this.activity, this.voteDialog.bookInfo);
                }
            }
        }

        this.voteDialog.dialog.dismiss();
    }
}
