/*
 * Handles a tap on a vote tier. It makes the tapped item the only selected one, redraws the list
 * and records the index on the dialog. It then sets the dialog's voteState and button label: a
 * first vote on tier 0 for entry point 3 users registered under a day ago, otherwise recharge or
 * plain vote as VoteDialog.isRechargeNeeded decides.
 */
package app.novel.book.dialog;

import android.view.View;

import app.novel.analytics.AgentHelper;
import g.e.a.d.prompt.UserStatusHelper;
import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.common.entity.VoteInfoItem;

public class VoteItemClickListener implements View.OnClickListener {
    public final VoteItemAdapter adapter;
    public final VoteInfoItem item;
    public final int position;

    public VoteItemClickListener(VoteItemAdapter adapter, VoteInfoItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < adapter.items.size(); i++) {
            adapter.items.get(i).isSelect = false;
        }
        item.isSelect = true;
        adapter.notifyDataSetChanged();
        VoteItemSelectListener selectListener = (VoteItemSelectListener) adapter.listener;
        // The dialog is reached through two owner links, so adapter.listener must be a
        // VoteItemSelectListener.
        VoteDialog dialog = selectListener.owner.owner;
        dialog.selectedIndex = position;

        // 未投过票且注册未满一天的新用户
        boolean dayState = false;
        if (dialog.voteInfo.is_voted == 0
                && UserStatusHelper.instance.getUserInfo() != null) {
            // One day is 86,400,000 ms. A user who registered 3 hours ago (10,800,000 ms) and has
            // not voted counts as new.
            long mill = 1000 * 60 * 60 * 24;
            long time = UserStatusHelper.instance.getUserInfo().user_info.register_time;
            dayState = System.currentTimeMillis() - time < mill;
        }
        if (dialog.voteExtra.from == 3
                && dialog.selectedIndex == 0 && dayState) {
            dialog.voteButton.setText(dialog.activity.getResources().getString(R.string.year_txt_first));
            dialog.voteState = 1;
            AgentHelper.getInstance().logBehaviorEvent("vote_window_vote_show");
        } else {
            // voteState is cleared before isRechargeNeeded runs, because a value of 1 would make
            // it return false.
            dialog.voteState = 0;
            if (VoteDialog.isRechargeNeeded(dialog)) {
                dialog.voteButton.setText(dialog.activity.getResources().getString(R.string.year_window1_txt_buy));
                AgentHelper.getInstance().logBehaviorEvent("vote_window_buy_show");
            } else {
                dialog.voteButton.setText(dialog.activity.getResources().getString(R.string.year_txt_vote2));
                AgentHelper.getInstance().logBehaviorEvent("vote_window_vote_show");
            }
        }
    }
}
