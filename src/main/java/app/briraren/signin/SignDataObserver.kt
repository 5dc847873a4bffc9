/*
 * Fills the sign-in reward list when the task data arrives. It pairs each period reward with the
 * member reward at the same index, then derives from the task's detail index which day is already
 * rewarded and which is selected. After that it updates the adapter, the day labels and the scroll
 * position, and records the last visible position in fragment.lastDay, which SignScrollListener
 * also keeps up to date.
 */
package app.briraren.signin

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cylerix.android.novel.R
import com.cylerix.android.novel.briraren.entity.SignRewardMergeLocalInfo
import com.cylerix.android.novel.wallet.view.data.entity.GoodAllTask
import com.cylerix.android.novel.widget.NoDataView

import androidx.lifecycle.Observer

/**
 * 签到数据观察者 - 处理签到数据的加载和刷新
 */
class SignDataObserver(
    private val fragment: WelfareFragment,
    private val layoutManager: LinearLayoutManager
) : Observer<GoodAllTask?> {

    override fun onChanged(data: GoodAllTask?) {

        // Dismissed before any early return, so the dialog never stays open on empty data.
        fragment.closeProgressDialog()

        // Refreshes the check-in view even when there is no data, and reports whether today's
        // reward has already been taken; that flag is used below.
        val isCurRewarded = fragment.refreshCheckInView()
        if ((data?.clockIn?.size ?: 0) <= 0) {
            return
        }

        (fragment.findCachedViewById(R.id.signRewardDialogNoDataView) as NoDataView).visibility = View.GONE
        (fragment.findCachedViewById(R.id.lySignDayParentLayout) as RelativeLayout).visibility = View.VISIBLE

        var mergeInfoList: ArrayList<SignRewardMergeLocalInfo>? = null
        var sign_flag = 0
        var nagative_reason = 0
        var last_sign_days = 0
        var coin_sign_flag = 0

        fragment.let {
            // The size check above guarantees clockIn is non-null here.
            for (task in data?.clockIn!!) {
                // A matching task with non-empty period rewards rebuilds the list from scratch, so
                // if several match, the last one wins.
                if (task.type == "") {
                    task.period_rewards?.let {
                        if (it.isNotEmpty()) {
                            mergeInfoList = ArrayList()
                            for (i in 0 until task.period_rewards.size) {
                                val mergeInfo = SignRewardMergeLocalInfo()
                                mergeInfo.reward = task.period_rewards[i]
                                // A member reward is attached only where extra_rewards has an
                                // entry at the same index; any remaining items keep it null.
                                if ((task.extra_rewards?.size ?: 0) > i) {
                                    mergeInfo.memberReward = task.extra_rewards?.get(i)
                                }
                                mergeInfoList!!.add(mergeInfo)
                            }
                            nagative_reason = task.detail?.current_rate?.toInt() ?: 0
                            last_sign_days = task.detail?.vip_last_receive_day ?: 0
                            coin_sign_flag = task.detail?.index ?: 0
                        }
                    }
                }
                if (task.type == "") {
                    if (task.period_rewards.isNullOrEmpty() || mergeInfoList != null) {
                        continue
                    }
                    mergeInfoList = ArrayList()
                    val coinsRewards = task.period_rewards
                    for (i in 0 until task.period_rewards.size) {
                        val mergeInfo = SignRewardMergeLocalInfo()
                        mergeInfo.reward = coinsRewards[i]
                        if ((task.extra_rewards?.size ?: 0) > i) {
                            mergeInfo.memberReward = task.extra_rewards?.get(i)
                        }
                        mergeInfoList!!.add(mergeInfo)
                    }
                    val detail = task.detail
                    nagative_reason = detail?.current_rate?.toInt() ?: 0
                    last_sign_days = detail?.vip_last_receive_day ?: 0
                    coin_sign_flag = detail?.index ?: 0
                }
            }
            sign_flag = coin_sign_flag

            // Index n means days 0..n-1 are rewarded; e.g. n = 3 gives rewardedDay 2, and
            // selectedDay 2 if already rewarded today, otherwise 3.
            fragment.rewardAdapter.rewardedDay = sign_flag - 1
            fragment.rewardAdapter.selectedDay = if (isCurRewarded) sign_flag - 1 else sign_flag - 1 + 1
            // If no list was built, the adapter keeps its previous rewards.
            mergeInfoList?.let { list -> fragment.rewardAdapter.rewards = list }
            fragment.rewardAdapter.notifyDataSetChanged()

            (it.findCachedViewById(R.id.tvSignDay) as TextView).text = it.getString(R.string.bonuscenter_txt_day, (fragment.rewardAdapter.selectedDay + 1).toString() + "")
            (it.findCachedViewById(R.id.tvSignDayDesc) as TextView).text = it.getString(R.string.window_sign)
            // The label shows selectedDay + 1, so in the example it reads day 3 or day 4.
            val recyclerView = it.findCachedViewById(R.id.rvSign) as RecyclerView?
            recyclerView?.scrollToPosition(fragment.rewardAdapter.selectedDay)
            // Values of 0 or less, including -1 when nothing is visible, leave lastDay unchanged.
            val index = layoutManager.findLastVisibleItemPosition()
            if (index > 0) {
                it.lastDay = index
            }
        }
    }
}
