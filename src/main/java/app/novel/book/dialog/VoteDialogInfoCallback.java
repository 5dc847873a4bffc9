/*
 * Fills an open VoteDialog once its vote info arrives. It stores the VoteInfo, appends one
 * VoteInfoItem per server item to the dialog's voteItems, picks the preselected item, then sets
 * the tip, button label, voteState and price text, and last installs a VoteItemAdapter whose
 * select listener points back here. Everything it writes lives in the owner dialog's public
 * fields. The button label also calls VoteDialog.isRechargeNeeded(owner), which runs only after
 * voteItems and selectedIndex are set.
 */
package app.novel.book.dialog;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.common.entity.VoteInfoItem;
import com.cylerix.android.novelcore.yearact.entity.VoteInfo;
import com.cylerix.android.novelcore.yearact.entity.VoteItemInfo;

import app.util3.common.callback.ResultCallback;
import app.novel.analytics.AgentHelper;
import g.e.a.d.prompt.UserStatusHelper;
import app.util.StringUtils;
import app.util2.AppUtils;

/**
 * 投票信息回调
 **/
public class VoteDialogInfoCallback implements ResultCallback {

    /**
     * The dialog whose fields this callback reads and fills.
     */
    public final VoteDialog owner;

    public VoteDialogInfoCallback(VoteDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (owner.voteList == null) {
            return;
        }
    }

    @Override
    public void onSuccess(Object data) {
        // The cast throws ClassCastException for data of another type before any check runs; null
        // passes and is caught below.
        VoteInfo info = (VoteInfo) data;
        // The response is dropped if the activity is finishing or destroyed, or the list view is
        // gone, so no views of a dead screen are touched.
        if (owner.activity == null || owner.activity.isFinishing() || owner.activity.isDestroyed() || owner.voteList == null) {
            return;
        }
        // A null or empty item list leaves the dialog unchanged, with voteInfo not stored.
        if (info == null || AppUtils.isCollectionEmpty(info.item_list)) {
            return;
        }

        // Stored only once the response is known to have items and the screen is alive.
        owner.voteInfo = info;
        // 未投过票且注册不足一天的新用户
        boolean ft = info.is_voted == 0 && UserStatusHelper.instance.getUserInfo() != null && System.currentTimeMillis() - UserStatusHelper.instance.getUserInfo().user_info.register_time < 86400000;
        // Index 2, the third item, is preselected by default; a first-time new user from origin 3
        // gets index 0. With fewer than three items and no first-time case, nothing is preselected
        // and selectedIndex is left as it was.
        int id = 2;
        // ft holds when is_voted is 0, user info exists and register_time is within 86400000 ms
        // (24 hours) of now, with both clocks in milliseconds. Only origin 3 looks at it, so every
        // other origin keeps the third item as the default.
        if (owner.voteExtra.from == 3 && ft) {
            id = 0;
        }
        int allCount = info.item_list.size();
        // Example: five items and no first-time case give five VoteInfoItems carrying value and
        // id, with index 2 marked and selectedIndex set to 2.
        for (int i = 0; i < allCount; i++) {
            VoteItemInfo bean = info.item_list.get(i);
            VoteInfoItem item = new VoteInfoItem();
            item.num = bean.value;
            item.id = bean.id;
            // i equals id at most once, so at most one item is marked selected.
            if (i == id) {
                item.isSelect = true;
                owner.selectedIndex = i;
            }
            // Items are appended to voteItems; the list is not cleared here.
            owner.voteItems.add(item);
        }
        // Only origin 4 replaces the tip text, with the one from voteExtra.
        if (owner.voteExtra.from == 4) {
            owner.tipView.setText(owner.voteExtra.tip);
        }

        // voteState is 1 for the first-time case and 0 otherwise; the button label and the logged
        // event follow the same split.
        if (owner.voteExtra.from == 3 && ft) {
            owner.voteButton.setText(owner.activity.getResources().getString(R.string.year_txt_first));
            owner.voteState = 1;
            AgentHelper.getInstance().logBehaviorEvent("vote_window_vote_show");
        } else {
            owner.voteState = 0;
            // Otherwise the label is buy or vote, depending on whether a recharge is needed.
            if (VoteDialog.isRechargeNeeded(owner)) {
                owner.voteButton.setText(owner.activity.getResources().getString(R.string.year_window1_txt_buy));
                AgentHelper.getInstance().logBehaviorEvent("vote_window_buy_show");
            } else {
                owner.voteButton.setText(owner.activity.getResources().getString(R.string.year_txt_vote2));
                AgentHelper.getInstance().logBehaviorEvent("vote_window_vote_show");
            }
        }
        // Without vote_list the description keeps whatever text it had.
        if (info.vote_list != null) {
              // Example: coin 10 and bonus 20 give "1<coins> = 10<vote>  1<bonus>= 20<vote>".
              owner.descView.setText(StringUtils.newBuilderFromString("1").append(owner.activity.getResources().getString(R.string.me_txt_coins)).append(" = ")
                    .append(info.vote_list.coin).append(owner.activity.getResources().getString(R.string.year_txt_vote2)).append("  1")
                    .append(owner.activity.getResources().getString(R.string.me_txt_bonus)).append("= ").append(info.vote_list.bonus)
                    .append(owner.activity.getResources().getString(R.string.year_txt_vote2)).toString());
        }

        // The adapter is built only after voteItems and selectedIndex are set.
        VoteItemAdapter adapter = new VoteItemAdapter(owner.activity, owner.voteItems);
        // The listener holds this callback, and through its owner the dialog, so a selection can
        // reach the same state filled here.
        adapter.listener = new VoteItemSelectListener(this);
        // Three-column grid.
        owner.voteList.setLayoutManager(new GridLayoutManager(owner.activity, 3));
        // The adapter goes in after the layout manager, so the first layout pass already uses
        // three columns.
        owner.voteList.setAdapter(adapter);
    }
}
