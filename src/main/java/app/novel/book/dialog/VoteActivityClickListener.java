/*
 * Opens the vote event's activity page in a web view, titled with the activity detail string, when
 * the dialog's vote info carries an activity URL, logging a jump event first.
 */
package app.novel.book.dialog;

import android.text.TextUtils;
import android.view.View;

import com.cylerix.android.novel.R;
import app.novel.misc.NovelHelper;
import app.novel.analytics.AgentHelper;

public class VoteActivityClickListener implements View.OnClickListener{
    public final VoteDialog fragment;
    public VoteActivityClickListener(VoteDialog fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        // Missing vote info, a missing URL list or an empty URL makes the click do nothing, and no
        // event is logged.
        if (fragment.voteInfo == null || fragment.voteInfo.url_list == null
                || TextUtils.isEmpty(fragment.voteInfo.url_list.act_url)) {
            return;
        }
        AgentHelper.getInstance().logEvent("vote_window_activity_jump");
        NovelHelper.Companion.openWebView(fragment.activity,
                fragment.voteInfo.url_list.act_url,
                fragment.activity.getResources().getString(R.string.year_txt_activity_detail));
    }
}
