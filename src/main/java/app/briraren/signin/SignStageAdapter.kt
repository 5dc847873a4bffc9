/*
 * Binds sign-in stage cells, one per entry in rewards, each with a base reward, an optional member
 * reward and connector lines forming a progress track. updateData is the entry point: it turns
 * 1-based day counts into the 0-based indices currentDay, memberConfirmedDay and rewardedDay, then
 * rebinds every cell. In onBindViewHolder, currentDay decides the check marks, and rewardedDay
 * decides the day badges, the selected cell and how far the highlighted track runs.
 * memberConfirmedDay decides the member check, and memberRate raises the shown member coin amount.
 * findRewardFrom searches forward for the next entry carrying points.
 */
package app.briraren.signin

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import g.e.a.d.prompt.UserStatusHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novel.briraren.entity.SignRewardMergeLocalInfo
import com.cylerix.android.novel.wallet.view.data.entity.GoodReward

class SignStageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var rewards: ArrayList<SignRewardMergeLocalInfo>? = null
    var showAll: Boolean = false
    /**
     * Percentage added on top of a type-1 member bonus, rounded up. A value of 0 or less leaves
     * the bonus unchanged.
     */
    var memberRate: Int = 0
    /**
     * 0-based index, set to day - 1 by updateData, so -1 means no day. Positions up to it show the
     * check icon.
     */
    var currentDay: Int = -1
    /**
     * 0-based index up to which member rewards show the confirm icon. The value -1 confirms none.
     */
    var memberConfirmedDay: Int = -1
    /**
     * Marks the selected cell and the end of the highlighted track. It is one past currentDay
     * unless updateData receives isAll true.
     */
    var rewardedDay: Int = -1

    /**
     * Bonus at currentDay. It is 0 when the list is null, when the index is outside it, or when
     * the value is missing.
     */
    val currentBonus: Int
        get() {
            if (rewards != null) {
                val reward = rewards?.getOrNull(currentDay)
                return reward?.reward?.bonus ?: 0
            }
            return 0
        }

    private val itemTypeDay: Int = 1

    /**
     * Returns the first entry at or after pos whose base or member reward has is_point 1, writing
     * its index into that entry's pos field. It returns null when nothing matches or the list is
     * null. pos must be a valid index while the list is set, because rewards?.get throws
     * otherwise. Example: with point entries at 4 and 6, pos 5 returns the entry at 6 with pos set
     * to 6.
     */
    fun findRewardFrom(pos: Int): SignRewardMergeLocalInfo? {
        val data = rewards?.get(pos)
        if (data != null && (data.reward?.is_point == 1 || data.memberReward?.is_point == 1)) {
            data.pos = pos
            return data
        }
        val totalSize = rewards?.size?: 0
        if (pos <= totalSize -1) {
            for (i in pos..(totalSize - 1)) {
                val info = rewards?.get(i)
                if (info != null && (info.reward?.is_point == 1 || info.memberReward?.is_point == 1)) {
                    info.pos = i
                    return info
                }
            }
        }
        return null
    }

    /**
     * Example: day 3, member_day 2 and isAll false give currentDay 2, memberConfirmedDay 1 and
     * rewardedDay 3, so the fourth cell is selected; with isAll true, rewardedDay stays 2. A null
     * rewards keeps the previous list, while member_rate always replaces memberRate.
     * notifyDataSetChanged rebinds every cell, since each one depends on these indices.
     */
    fun updateData(day: Int, member_day:Int, isAll:Boolean, rewards: ArrayList<SignRewardMergeLocalInfo>?, member_rate: Int) {
        currentDay = day - 1
        memberConfirmedDay = member_day - 1
        rewardedDay = if (!isAll) currentDay + 1 else currentDay
        if (rewards != null) {
            this.rewards = rewards
        }
        memberRate = member_rate
        notifyDataSetChanged()
    }

    /**
     * There is a single view type, so onCreateViewHolder ignores its type argument.
     */
    override fun getItemViewType(i: Int): Int {
        return itemTypeDay
    }

    override fun getItemCount(): Int {
        return rewards?.size ?: 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return StageViewHolder(viewGroup, R.layout.list_item_day)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (viewHolder is StageViewHolder) {
            val isSelected = i == rewardedDay
            val data = rewards?.getOrNull(i)
            val showAll = this.showAll
            val resources = viewHolder.itemView.context.resources
            var reward: GoodReward? = data?.reward
            val memberReward = data?.memberReward
            // Null, untyped or type-1 base rewards show the icon row with the coin amount. Type 2
            // below hides that row, shows the free-read label and writes the expiry hours into the
            // coin text.
            if(reward == null || reward?.type == null || reward?.type == 1) {
                viewHolder.freeReadText.visibility = View.GONE
                viewHolder.topIconRewardLayout.visibility = View.VISIBLE
                if (reward?.is_point == 1) {
                    viewHolder.starIcon.setImageResource(R.drawable.ic_svg_reward_1)
                } else {
                    viewHolder.starIcon.setImageResource(R.drawable.ic_svg_bonus_colour)
                }
                viewHolder.coinNumText.text = "${reward?.bonus ?: 0}"
            }

            if(reward!= null && reward?.type == 2) {
                viewHolder.topIconRewardLayout.visibility = View.GONE
                viewHolder.freeReadText.visibility = View.VISIBLE
                viewHolder.coinNumText.text = "${reward?.reward_expire_hour}H"
            }

            // Day badges are 1-based. Cells up to rewardedDay get white text on the c5 circle;
            // later ones get t3 text on the c1 circle.
            viewHolder.dayNumText.text = "${i + 1}"
            if(i <= rewardedDay) {
                viewHolder.dayNumText.setTextColor(Color.parseColor("#ffffff"))
                viewHolder.dayNumText.setBackgroundResource(R.drawable.shape_bg_c5_circle)
            } else {
                viewHolder.dayNumText.setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.color_text_t3))
                viewHolder.dayNumText.setBackgroundResource(R.drawable.shape_bg_c1_circle)
            }
            // Checks follow currentDay, which is one less than rewardedDay when isAll was false,
            // so in that case the selected cell has no check. INVISIBLE keeps the icon's space in
            // the layout.
            if(i <= currentDay) {
                viewHolder.rewardCheckIcon.visibility = View.VISIBLE
            } else {
                viewHolder.rewardCheckIcon.visibility = View.INVISIBLE
            }

            if(memberReward != null) {
                viewHolder.memberLayout.visibility = View.VISIBLE
                if(memberReward?.type == 1) {// 非免费阅读权限
                    viewHolder.memberFreeReadText.visibility = View.GONE
                    viewHolder.memberIconRewardLayout.visibility = View.VISIBLE
                    if (memberReward?.is_point == 1) {
                        viewHolder.memberStarIcon.setImageResource(R.drawable.ic_svg_reward_1)
                    } else {
                        viewHolder.memberStarIcon.setImageResource(R.drawable.ic_svg_bonus_colour)
                    }
                    // Example: bonus 15 with memberRate 10 gives ceil(150 / 100) = 2, so 17 is
                    // shown; bonus 5 with rate 10 gives ceil(0.5) = 1, so 6 is shown.
                    var bonus = memberReward?.bonus ?: 0
                    if (memberRate > 0) {
                        // 这里用单位乘以比例，再除以100向上取整
                        val plus = Math.ceil((memberRate * bonus).toDouble() / 100).toInt()
                        bonus = bonus + plus;
                    }
                    viewHolder.memberCoinNumText.text = "${bonus}"
                } else if (memberReward?.type == 2) {
                    viewHolder.memberIconRewardLayout.visibility = View.GONE
                    viewHolder.memberFreeReadText.visibility = View.VISIBLE
                    viewHolder.memberCoinNumText.text = "${memberReward?.reward_expire_hour}H"
                }
                // A day up to memberConfirmedDay shows the confirm icon even for VIP users. Only
                // unconfirmed days reach the VIP check, and non-VIP users get the lock.
                if(i <= memberConfirmedDay) {
                    viewHolder.memberRewardCheckIcon.setImageResource(R.drawable.ic_svg_confirm)
                    viewHolder.memberRewardCheckIcon.visibility = View.VISIBLE
                }else if(UserStatusHelper.isAnyVip() == true) {// 是会员，不显示icon
                    viewHolder.memberRewardCheckIcon.visibility = View.INVISIBLE
                } else {
                    viewHolder.memberRewardCheckIcon.setImageResource(R.drawable.ic_svg_lock)
                    viewHolder.memberRewardCheckIcon.visibility = View.VISIBLE
                }
            } else {
                // INVISIBLE rather than GONE, so the member area keeps its space in the layout.
                viewHolder.memberLayout.visibility = View.INVISIBLE
            }
            // The same listener instance is attached on every bind, whether or not a member reward
            // is shown.
            viewHolder.memberLayout.setOnClickListener(VipJumpClickListener.INSTANCE)

            // The highlighted c5 track runs from the first cell to the middle of the rewardedDay
            // cell. The first cell is never lit on the left and the last cell never on the right.
            // A middle cell is lit on the left once rewardedDay reaches it and on the right once
            // rewardedDay passes it. Example with seven cells and rewardedDay 2: cell 0 is lit on
            // the right, cell 1 on both sides, cell 2 on the left only, and cells 3 to 6 not at
            // all. A one-cell list takes the first-cell branch.
            if (i == 0) {
                if(rewardedDay <= i) {
                    viewHolder.leftLine.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.color_bg_c1))
                    viewHolder.rightLine.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.color_bg_c1))
                } else {
                    viewHolder.leftLine.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.color_bg_c1))
                    viewHolder.rightLine.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.color_bg_c5))
                }
            } else if (i == (rewards?.size ?: 0) - 1) {
                if(rewardedDay >= i) {
                    viewHolder.leftLine.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.color_bg_c5))
                    viewHolder.rightLine.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.color_bg_c1))
                } else {
                    viewHolder.leftLine.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.color_bg_c1))
                    viewHolder.rightLine.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.color_bg_c1))
                }
            } else {
                if (rewardedDay < i) {
                    viewHolder.leftLine.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.color_bg_c1))
                    viewHolder.rightLine.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.color_bg_c1))
                } else if (rewardedDay == i) {
                    viewHolder.leftLine.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.color_bg_c5))
                    viewHolder.rightLine.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.color_bg_c1))
                } else {
                    viewHolder.leftLine.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.color_bg_c5))
                    viewHolder.rightLine.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.color_bg_c5))
                }
            }
            // The selected cell gets gradient backgrounds and white text. Other cells get ripple
            // backgrounds, c5 base coin text and a fixed member text color.
            if (isSelected) {
                viewHolder.topLayout.setBackgroundResource(R.drawable.shape_bg_gradient_good_center_base_selected)
                viewHolder.coinNumText.setTextColor(Color.WHITE)
                viewHolder.memberLayout.setBackgroundResource(R.drawable.shape_bg_gradient_good_center_member_selected)
                viewHolder.memberCoinNumText.setTextColor(Color.WHITE)
            } else {
                viewHolder.topLayout.setBackgroundResource(R.drawable.ripple_bg_background_c5_4_radius4)
                viewHolder.coinNumText.setTextColor(viewHolder.itemView.resources.getColor(R.color.color_bg_c5))
                viewHolder.memberLayout.setBackgroundResource(R.drawable.ripple_bg_4df3d19e_y4)
                viewHolder.memberCoinNumText.setTextColor(Color.parseColor("#f8c06c"))
            }
            viewHolder.bottomLayout.visibility = View.INVISIBLE // 只显示上面的结构
            viewHolder.topLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Looks up every child view once when the holder is created, so binding only sets properties.
     * The bottom-row views are looked up too, and the adapter hides bottomLayout on each bind.
     */
    class StageViewHolder(parent: ViewGroup, id: Int) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(id, parent, false)) {

        val bottomLayout: View
        private val coinNumBottomText: TextView
        private val dayNumBottomText: TextView
        val animStarIcon: AppCompatImageView

        val topLayout: View
        val coinNumText: TextView
        val leftLine: View
        val rightLine: View
        val dayNumText: TextView
        val rewardCheckIcon: AppCompatImageView
        val starIcon: AppCompatImageView
        val topIconRewardLayout: View
        val freeReadText: TextView
        val memberLayout: View
        val memberCoinNumText: TextView
        val memberStarIcon: AppCompatImageView
        val memberRewardCheckIcon: AppCompatImageView
        val memberIconRewardLayout: View
        val memberFreeReadText: TextView
        init {
            bottomLayout = itemView.findViewById<View>(R.id.bottomLayout)
            coinNumBottomText = itemView.findViewById<TextView>(R.id.tvCoinNumBottom)
            dayNumBottomText = itemView.findViewById<TextView>(R.id.tvDayNumBottom)
            animStarIcon = itemView.findViewById<AppCompatImageView>(R.id.ivAnimStar)

            topLayout = itemView.findViewById<View>(R.id.topLayout)
            coinNumText = itemView.findViewById<TextView>(R.id.tvCoinNum)
            leftLine = itemView.findViewById<View>(R.id.leftLine)
            rightLine = itemView.findViewById<View>(R.id.rightLine)
            dayNumText = itemView.findViewById<TextView>(R.id.tvDayNum)
            rewardCheckIcon = itemView.findViewById<AppCompatImageView>(R.id.ivRewardCheck)
            starIcon = itemView.findViewById<AppCompatImageView>(R.id.ivStar)
            topIconRewardLayout = itemView.findViewById<View>(R.id.topIconRewardLayout)
            freeReadText = itemView.findViewById<TextView>(R.id.tvRewardFreeRead)

            memberLayout = itemView.findViewById<View>(R.id.memberLayout)
            memberCoinNumText = itemView.findViewById<TextView>(R.id.tvMemberCoinNum)
            memberStarIcon = itemView.findViewById<AppCompatImageView>(R.id.ivMemberStar)
            memberRewardCheckIcon = itemView.findViewById<AppCompatImageView>(R.id.ivMemberRewardCheck)
            memberIconRewardLayout = itemView.findViewById<View>(R.id.memberIconRewardLayout)
            memberFreeReadText = itemView.findViewById<TextView>(R.id.tvMemberRewardFreeRead)
        }

        companion object {

            internal const val initialValue = 0
        }
    }
}
