/*
 * Runs whenever the task list changes: it closes the progress dialog, refreshes the check-in
 * button, and, if there is at least one check-in task, swaps the no-data view for the day list and
 * builds the day rows. Values from the first task with period rewards go to the adapter. The
 * adapter's rewardedDay then sets the day label, the scroll position and the point-reward check.
 */
package app.briraren.signin

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R
import com.cylerix.android.novel.briraren.entity.SignRewardMergeLocalInfo
import com.cylerix.android.novel.wallet.view.data.entity.GoodAllTask
import com.cylerix.android.novel.widget.NoDataView

/**
 * Fills the VIP sign-in dialog from the task list: the check-in task's daily rewards (with the
 * member rewards beside them), today's index, the member's last claimed day and the member rate,
 * the same way the bonus centre fills its day list.
 */
internal class TaskListObserver(
    private val dialog: SignRewardDialog,
    private val layoutManager: LinearLayoutManager
) : Observer<GoodAllTask?> {

    override fun onChanged(allTask: GoodAllTask?) {
        dialog.closeProgressDialog()
        // With the view gone nothing can be drawn, so the task list is ignored.
        if (dialog.view == null) {
            return
        }
        // Runs before the empty check, so the button reflects the latest state even with no
        // check-in tasks.
        val alreadyClaimed = dialog.refreshCheckIn()
        if ((allTask?.clockIn?.size ?: 0) <= 0) {
            return
        }
        dialog.findViewCached<NoDataView>(R.id.signRewardDialogNoDataView)?.visibility = View.GONE
        dialog.findViewCached<RelativeLayout>(R.id.lySignDayParentLayout)?.visibility = View.VISIBLE

        var rewardList: ArrayList<SignRewardMergeLocalInfo>? = null
        var vipRate = 0
        var vipUserLastClockDay = 0
        var currentDay = 0
        allTask?.clockIn?.forEach { detailInfo ->
            if (rewardList == null && !detailInfo.period_rewards.isNullOrEmpty()) {
                val list = ArrayList<SignRewardMergeLocalInfo>()
                detailInfo.period_rewards?.forEachIndexed { index, clock ->
                    list.add(SignRewardMergeLocalInfo().apply {
                        this.reward = clock
                        // Example: five period rewards and three extra rewards give member rewards
                        // on days 1 to 3; days 4 and 5 keep memberReward unset.
                        if ((detailInfo.extra_rewards?.size ?: 0) > index) {
                            this.memberReward = detailInfo.extra_rewards?.get(index)
                        }
                    })
                }
                rewardList = list
                vipRate = detailInfo.detail?.current_rate ?: 0
                vipUserLastClockDay = detailInfo.detail?.vip_last_receive_day ?: 0
                currentDay = detailInfo.detail?.index ?: 0
                detailInfo.detail?.let { SignRewardDialog.showMemberBonusHint(dialog, it) }
            }
        }
        // rewardList stays null when no task had period rewards, and the adapter then receives
        // null.
        dialog.adapter.updateData(currentDay, vipUserLastClockDay, alreadyClaimed, rewardList, vipRate)
        // rewardedDay is zero-based, so the label shows it plus one, while the list scrolls to
        // that same index.
        dialog.findViewCached<TextView>(R.id.tvSignDay)?.text =
            dialog.getString(R.string.bonuscenter_txt_day, (dialog.adapter.rewardedDay + 1).toString())
        dialog.findViewCached<RecyclerView>(R.id.rvSign)?.scrollToPosition(dialog.adapter.rewardedDay)
        SignRewardDialog.refreshPointReward(dialog, true, layoutManager.findLastVisibleItemPosition())
    }
}
