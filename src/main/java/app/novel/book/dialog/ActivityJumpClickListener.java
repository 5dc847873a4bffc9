/*
 * Handles a tap on the vote activity link. It logs a behavior event that depends on where the view
 * sits, then opens the activity page in a web view titled with a string from the vote view's
 * resources. All four inputs come in through the constructor and stay fixed in final fields.
 */
package app.novel.book.dialog;

import android.app.Activity;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookdetails.view.DetailsVoteView;
import com.cylerix.android.novelcore.yearact.entity.VoteInfo;

import app.novel.analytics.AgentHelper;
import app.novel.misc.NovelHelper;

public final class ActivityJumpClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String source;
    public final DetailsVoteView voteView;
    public final VoteInfo vote;

    @Override
    public final void onClick(View view) {
        String source = this.source;
        Activity activity = this.activity;
        VoteInfo voteInfo = this.vote;
        DetailsVoteView detailsVoteView = this.voteView;
        // The source match ignores case. A source other than details or read logs nothing, but the
        // page still opens.
        if (kotlin.text.StringsKt.equals(source, "details", false)) {
            AgentHelper.getInstance().logBehaviorEvent("details_vote_activity_jump");
        } else if (kotlin.text.StringsKt.equals(source, "read", false)) {
            AgentHelper.getInstance().logBehaviorEvent("read_vote_activity_jump");
        }
        // Without an activity no page opens, although the event above has already been logged.
        if (activity != null) {
            NovelHelper.Companion.openWebView(activity, voteInfo.url_list.act_url, detailsVoteView.getResources().getString(R.string.year_txt_activity_detail));
        }
    }

    public ActivityJumpClickListener(String source, Activity activity, VoteInfo voteInfo, DetailsVoteView detailsVoteView) {
        this.source = source;
        this.activity = activity;
        this.vote = voteInfo;
        this.voteView = detailsVoteView;
    }
}
