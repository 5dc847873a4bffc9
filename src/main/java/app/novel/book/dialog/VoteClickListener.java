/*
 * Handles the vote button. If the user's coins and bonus cannot cover the selected vote amount, it
 * shows a progress dialog and loads coin products so BuyCoinsCallback can buy the shortfall.
 * Otherwise it submits the vote directly.
 */
package app.novel.book.dialog;

import android.view.View;

import app.novel.webview.BaseActivity;
import app.novel.misc.PayManager;
import com.cylerix.android.novelcore.common.entity.VoteInfoItem;
import com.cylerix.android.novelcore.yearact.entity.VoteValueInfo;
import g.e.a.d.prompt.UserStatusHelper;
import app.util2.AppUtils;

public class VoteClickListener implements View.OnClickListener{
    public final VoteDialog fragment;
    public VoteClickListener(VoteDialog fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        if (fragment.bookInfo == null) {
            return;
        }
        // Needs a non-empty item list and a selected index inside it.
        if (AppUtils.isCollectionEmpty(fragment.voteItems) || fragment.selectedIndex >= fragment.voteItems.size()) {
            return;
        }

        VoteInfoItem voteInfoItem = fragment.voteItems.get(fragment.selectedIndex);
        UserStatusHelper userStatusHelper = UserStatusHelper.INSTANCE;
        int base = userStatusHelper.getCoins();
        int bonus = userStatusHelper.getCommonBonus();
        VoteValueInfo value = fragment.voteInfo.vote_list;
        // Bonus counts only in whole multiples of 5: with 23 coins, 12 bonus and vote_list weights
        // of 1 and 1, votes = 23 + 10 = 33.
        int actVotes = base * value.coin + (bonus - bonus % 5) * value.bonus;
        if (fragment.voteState != 1 && voteInfoItem.num > actVotes) {
            // For 50 votes with 33 available the shortfall is (50 - 33) / 10 + 1 = 2 by integer
            // division; a voteState of 1 skips this branch entirely.
            int needRecharge = (voteInfoItem.num - actVotes) / 10 + 1;//需要充值的金币
            ((BaseActivity) fragment.activity).showProgressDialog(true);
            PayManager.INSTANCE.loadProducts(1, new BuyCoinsCallback(fragment, needRecharge), false);
        } else {
            fragment.submitVote("vote");
        }
    }
}
