/*
 * Binds sign-in day rewards into day cells, plus a footer cell wherever an entry is null. Callers
 * set rewards, rewardedDay, selectedDay and claimed directly, and the adapter never notifies
 * itself, so changes appear only after the caller triggers a rebind. Each day cell shows either a
 * coin amount or a free-read label. Days up to rewardedDay, except the selected one, swap their
 * star for a check mark.
 */
package app.briraren.signin

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.nodata.NoDataHolder
import com.cylerix.android.novel.R
import com.cylerix.android.novel.briraren.entity.SignRewardMergeLocalInfo
import com.cylerix.android.novel.wallet.view.data.entity.GoodReward

class SignDayAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var rewards: ArrayList<SignRewardMergeLocalInfo>? = null
    var claimed = false
    /**
     * Index of the last rewarded day. The default of -1 means no cell shows a check mark, since
     * positions start at 0.
     */
    var rewardedDay = -1
    var selectedDay = -1

    /**
     * Bonus of the entry at rewardedDay. It is 0 when the list is null, when the index is out of
     * range (including -1), or when the entry, its reward or its bonus is missing.
     */
    val currentBonus: Int
        get() {
            if (rewards != null) {
                val reward = rewards?.getOrNull(rewardedDay)
                return reward?.reward?.bonus ?: 0
            }
            return 0
        }

    private val itemTypeDay = 1
    private val itemTypeFoot = 2

    /**
     * A null element in rewards makes that position the footer.
     */
    override fun getItemViewType(i: Int): Int
        = if(rewards?.get(i) == null) itemTypeFoot else itemTypeDay

    override fun getItemCount(): Int
        = rewards?.size ?: 0

    /**
     * Any view type other than itemTypeFoot gets a day holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder
        = when(i) { itemTypeFoot -> {
            NoDataHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_item_day_foot, viewGroup, false))
        } else -> {
            DayViewHolder(viewGroup, R.layout.list_item_day_new)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (viewHolder is DayViewHolder) {
            val isSelected = i == selectedDay
            val data = rewards?.getOrNull(i)
            if (claimed) {
                val lastDay = rewardedDay
            }
            if (isSelected) {
                viewHolder.topLayout.setBackgroundResource(R.drawable.shape_bg_briraren_item_select)
                viewHolder.coinNumText.setTextColor(viewHolder.coinNumText.resources.getColor(R.color.white))
                viewHolder.dayNumText.setTextColor(viewHolder.coinNumText.resources.getColor(R.color.white))
            } else {
                viewHolder.topLayout.setBackgroundResource(R.drawable.shape_bg_briraren_item_normal)
                viewHolder.coinNumText.setTextColor(viewHolder.coinNumText.resources.getColor(R.color.color_bg_c5))
                viewHolder.dayNumText.setTextColor(Color.parseColor("#78C160E9"))
            }
            var reward: GoodReward? = data?.reward
            // These visibilities are reset on every bind because holders are recycled. The
            // branches below then override them for this cell.
            viewHolder.coinNumText.visibility = View.VISIBLE
            viewHolder.freeReadText.visibility = View.GONE

            // A null reward, null type or type 1 shows a coin amount: the point icon when is_point
            // is 1, otherwise the bonus icon, with the bonus or 0.
            if(reward== null || reward?.type == null || reward?.type == 1) {
                if (reward?.is_point == 1) {
                    viewHolder.starIcon.setImageResource(R.drawable.ic_svg_reward_1)
                } else {
                    viewHolder.starIcon.setImageResource(R.drawable.ic_svg_bonus_colour)
                }
                viewHolder.coinNumText.text = "${reward?.bonus ?: 0}"
            }
            viewHolder.rewardCheckIcon.visibility = View.GONE
            viewHolder.starIcon.visibility = View.VISIBLE

            // Type 2 hides the coin text and shows the free-read label, so such a day never gets
            // the check mark. Otherwise, a day up to rewardedDay that is not selected shows the
            // check in place of the star.
            if(reward!= null && reward?.type == 2) {
                viewHolder.coinNumText.visibility = View.GONE
                viewHolder.freeReadText.visibility = View.VISIBLE
                viewHolder.coinNumText.text = "${reward?.reward_expire_hour}H"
            } else if(i <= rewardedDay && !isSelected) {
                viewHolder.rewardCheckIcon.visibility = View.VISIBLE
                viewHolder.starIcon.visibility = View.GONE
            }
            // One is subtracted per full block of eight positions. Positions 0 to 7 show 1 to 8,
            // position 8 shows 8 again, position 9 shows 9, and position 16 shows 15.
            viewHolder.dayNumText.text = "${i + 1 - i/8} ${viewHolder.dayNumText.resources.getString(R.string.reward_day)}"
        }
    }

    /**
     * Inflates the given layout without attaching it, since RecyclerView attaches item views
     * itself. Each child view is looked up once per holder.
     */
    class DayViewHolder(parent: ViewGroup, id: Int) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(id, parent, false)) {
        val topLayout: View = itemView.findViewById(R.id.topLayout)
        val coinNumText: TextView = itemView.findViewById(R.id.tvCoinNum)
        val dayNumText: TextView = itemView.findViewById(R.id.tvDayNum)
        val starIcon: AppCompatImageView = itemView.findViewById(R.id.ivStar)
        val rewardCheckIcon: ImageView = itemView.findViewById(R.id.ivRewardCheck)
        val freeReadText: TextView = itemView.findViewById(R.id.tvRewardFreeRead)
    }
}
