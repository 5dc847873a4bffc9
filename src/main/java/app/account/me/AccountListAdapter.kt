/*
 * Binds the account screen's RecyclerView rows, using each AccountItem's type to choose between a
 * header row, a follow-us row and plain content rows. onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it and wires click listeners for the tappable parts. The
 * header combines its own item with the user profile from the UserStatusHelper singleton and the
 * best top-up discount found in PayManager.inAppProducts, both read at bind time. Because that
 * outside state, bonusCount and each item's extra flags are read only while binding, callers must
 * notify the adapter after changing any of them.
 */
package app.account.me

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import g.e.a.d.prompt.UserStatusHelper
import app.novel.misc.PayManager
import app.util3.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.CircleImageView
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem

/**
 * The list may be null, which yields zero rows; it is read on every count and bind, so after
 * changing or replacing it the caller must notify the adapter.
 */
open class AccountListAdapter(@JvmField var items: List<AccountItem>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only while binding the header: the bonus button shows when this is above zero, so set
     * it before notifying.
     */
    @JvmField
    var bonusCount:Int = 0

    /**
     * Row type for plain rows and the fallback for any unknown type code; headerType (0) and
     * viewTypeFollowUs (2) are the other two.
     */
    private val viewTypeItem = 1

    private val viewTypeFollowUs = 2

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Maps the item's type to one of three view types, e.g. type 0 gives the header, 2 the
     * follow-us row, and 5 falls back to viewTypeItem.
     */
    override fun getItemViewType(position: Int): Int {
        var type: Int = items?.get(position)?.type ?: viewTypeItem
        if (type == headerType) {
            return headerType
        }
        if (type == viewTypeFollowUs) {
            return viewTypeFollowUs
        }
        return viewTypeItem
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var item: AccountItem? = items?.get(position)
        when (holder) {
            is HeaderViewHolder -> {
                // Sizes the statusBar spacer to the device status-bar height so the header content
                // sits below it.
                val statusBarHeight = AppUtils.getStatusBarHeight(holder.itemView.context)
                holder.statusBar.layoutParams =
                    RelativeLayout.LayoutParams(100, statusBarHeight)
                //未订阅
                holder.unsubscribedView.setOnClickListener(
                    SubscribeClickListener()
                )
                //用户头像 昵称 等级 ---start
                val userStatusHelper = UserStatusHelper.instance
                // Levels 0 to 6 each get their own badge background, all with color_bg_c1 text; a
                // null level or one outside that range leaves whatever background and colour the
                // recycled view last had.
                val userLevel = userStatusHelper.userExpInfo?.level
                if (userLevel == 0) {
                    holder.levelView.setBackgroundResource(R.drawable.shape_bg_head_level0)
                    holder.levelView.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.color_bg_c1
                        )
                    )
                } else if (userLevel == 1) {
                    holder.levelView.setBackgroundResource(R.drawable.shape_bg_head_level1)
                    holder.levelView.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.color_bg_c1
                        )
                    )
                } else if (userLevel == 2) {
                    holder.levelView.setBackgroundResource(R.drawable.shape_bg_head_level2)
                    holder.levelView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_bg_c1)) // the source hides this colour
                } else if (userLevel == 3) {
                    holder.levelView.setBackgroundResource(R.drawable.shape_bg_head_level3)
                    holder.levelView.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.color_bg_c1
                        )
                    )
                } else if (userLevel == 4) {
                    holder.levelView.setBackgroundResource(R.drawable.shape_bg_head_level4)
                    holder.levelView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_bg_c1)) // the source hides this colour
                } else if (userLevel == 5) {
                    holder.levelView.setBackgroundResource(R.drawable.shape_bg_head_level5)
                    holder.levelView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_bg_c1)) // the source hides this colour
                } else if (userLevel == 6) {
                    holder.levelView.setBackgroundResource(R.drawable.shape_bg_head_level6)
                    holder.levelView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_bg_c1)) // the source hides this colour
                }

                // Shows the level number, or 0 when the level is null.
                holder.levelView.text = StringBuilder("").append(userLevel ?: 0).toString()
                holder.levelView.setOnClickListener(LevelAvatarClickListener(holder))

                holder.rightPart.setOnClickListener(BookTicketClickListener(holder))
                holder.bonusButton.visibility = if (bonusCount>0) View.VISIBLE else View.GONE
                holder.leftPart.setOnClickListener(TopUpClickListener(holder))
                holder.topUpButton.setOnClickListener(ExpandClickListener(holder))
                //折扣
                var maxRatioProduct: ProductItem? = null
                var ratioSet = false
                // Picks the discount product to advertise: the one with the largest numeric ratio
                // among those not flagged is_act == 1 and allowed at position type 1.
                val products = PayManager.inAppProducts
                if (products != null && products.isNotEmpty()) {
                    var ratioIndex = 0
                    products.forEach {
                        val ratio = it.ratio
                        var ratioInt = 0

                        // Turns an empty ratio into null on the shared product object itself, so
                        // later readers of PayManager.inAppProducts see null too.
                        if (ratio == "") {
                            it.ratio = null
                        }

                        if (it.ratio != null) {
                            // Strips % and parses, e.g. "20%" gives 20; text that is not an
                            // integer counts as 0 and can never win.
                            ratioInt = "${it.ratio}".replace("%", "").toIntOrNull() ?: 0
                        }
                        // Needs a strictly greater ratio, so ratios 10%, 20%, 20% pick the first
                        // 20% product; ratioIndex starts at 0, so zero or negative ratios never
                        // win.
                        if (ratioInt > ratioIndex) { //获取最大折扣
                            // A null is_act counts as 0; products whose is_act equals 1 are
                            // skipped.
                            if (it.`is_act`?:0 != 1){
                                // A null position type list is accepted; a list without 1 skips
                                // the product, and return@forEach moves on to the next one.
                                if (it.get_position_type() != null && !it.get_position_type()!!.contains(1)) { //拿一个position_type为1的最大折扣
                                    return@forEach
                                } else{
                                    ratioSet = true
                                    ratioIndex = ratioInt
                                    maxRatioProduct = it
                                }
                            }
                        }
                    }
                }
                // The badge is hidden when no product qualified, including when the product list
                // is null or empty.
                holder.ratioMaxView.visibility = if (ratioSet) View.VISIBLE else View.GONE
                maxRatioProduct?.apply {
                    var discountPrefix = ""

                    // Products with a positive first-purchase bonus or coin extra get the
                    // charge_first_short text and a space before the ratio.
                    if (first_extra_bonus > 0 || first_extra_coins > 0) {
                        discountPrefix = StringBuilder("")
                            .append(holder.ratioMaxView.context.resources.getText(R.string.charge_first_short).toString())
                            .append(" ").toString()
                    }
                    // Here ratio is the product's raw string, e.g. "20%" shows as "+20%", or with
                    // the first-charge prefix in front.
                    holder.ratioMaxView.text = "${discountPrefix}+$ratio"
                }

                //我的钱
                item?.apply {
                    // The header row's own AccountItem supplies the wallet entry's icon, texts and
                    // click target.
                    holder.walletIcon.setImageResource(this.iconRes)
                    holder.walletTitle.text = this.title
                    holder.walletSubtitle.text = this.subtitle
                    holder.walletLayout.setOnClickListener(
                        ActionOnClickListener(
                            this,
                            holder
                        )
                    )
                }
                //用户信息
                holder.headLayout.setOnClickListener(PersonCenterClickListener())
                // Avatar, name, id, coins and bonus are read from the UserStatusHelper singleton
                // on every bind, not from the item.
                holder.avatar.bind(
                    userStatusHelper.avatar, userStatusHelper.nickname,
                    userStatusHelper.isTourist, userStatusHelper.userId
                )
                holder.nameView.text = userStatusHelper.nickname
                holder.userIdView.text = StringBuilder("")
                    .append(userStatusHelper.userId).toString()
                holder.coinsView.text = userStatusHelper.coins.toString()
                holder.bonusView.text = userStatusHelper.bonus.toString()
                val creationLevel = userStatusHelper.yearActType
                val creationRank = userStatusHelper.yearActRank
                // Level 3 with rank at most 10 shows the optimum-author badge, level 4 with a
                // positive rank the optimum-reader badge; anything else hides it, e.g. level 3
                // with rank 11.
                if (creationLevel == 3 && creationRank <= 10) {   //最强作家
                    holder.topSignerLayout.visibility = View.VISIBLE
                    holder.readSignView.text =
                        holder.readSignView.context.resources.getString(R.string.year_txt_optimum_author)
                } else if (creationLevel == 4 && creationRank > 0) {   //阅读达人
                    holder.topSignerLayout.visibility = View.VISIBLE
                    holder.readSignView.text =
                        holder.readSignView.context.resources.getString(R.string.year_txt_optimum_reader)
                } else {
                    holder.topSignerLayout.visibility = View.GONE
                }
            }
            is ContentViewHolder -> {
                item?.apply {
                    holder.icon?.setImageResource(this.iconRes)
                    holder.titleView?.text = this.title
                    holder.subTitleView?.text = this.subtitle
                    holder.subTitle2View?.text = subtitle2
                    holder.itemView.setOnClickListener(
                        ItemActionClickListener(
                            this,
                            holder
                        )
                    )
                    // The red dot shows only when extra exists and is enabled; otherwise it is
                    // hidden so a recycled row does not keep an old dot.
                    if(extra == null){
                        holder.redDotView?.visibility = View.GONE
                    }else{
                        // When extra is set, its enabled value must be non-null, or the !! throws
                        // during binding.
                        if (this.extra!!.enabled!!) {
                            holder.redDotView?.visibility = View.VISIBLE
                        } else {
                            holder.redDotView?.visibility = View.GONE
                        }
                    }

                }
            }

            is SocialAccountViewHolder -> {
                item?.apply {
                    // The hot icon shows only when extra is set and visible; a null extra hides
                    // it.
                    if (this.extra != null && this.extra!!.visible) {
                        holder.hotIcon?.visibility = View.VISIBLE
                    } else {
                        holder.hotIcon?.visibility = View.GONE
                    }
                }
                holder.socialTip?.text = holder.socialTip?.resources?.getString(R.string.word_follow_us)
                holder.itemView.setOnClickListener(
                    ItemClickListener(item, holder)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than header or follow-us gets a ContentViewHolder, matching the
        // fallback in getItemViewType.
        return if (viewType == headerType) {
            HeaderViewHolder(parent)
        } else if (viewType == viewTypeFollowUs) {
            SocialAccountViewHolder(parent)
        } else {
            ContentViewHolder(parent)
        }
    }

    /**
     * Looks up every header view once at creation; each lookup uses !!, so the header layout must
     * contain all these ids or creating this holder throws.
     */
    inner class HeaderViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_account_header, parent, false)
        ) {
        var avatar = itemView.findViewById<CircleImageView>(R.id.ivPortrait)!!
        var nameView = itemView.findViewById<TextView>(R.id.tvName)!!
        var userIdView = itemView.findViewById<TextView>(R.id.userId)!!
        var coinsView = itemView.findViewById<TextView>(R.id.tvCoinsNum)!!
        var bonusView = itemView.findViewById<TextView>(R.id.tvBonusNum)!!
        var levelView = itemView.findViewById<TextView>(R.id.tvHeadLevel)!!
        val headLayout = itemView.findViewById<View>(R.id.llHeadLayout)!!
        var walletLayout = itemView.findViewById<View>(R.id.layoutWallet)!!
        var walletIcon = itemView.findViewById<ImageView>(R.id.ivWallet)!!
        var walletTitle = itemView.findViewById<TextView>(R.id.tvTitleWallet)!!
        var walletSubtitle = itemView.findViewById<TextView>(R.id.tvSubTitleWallet)!!
        var bonusButton = itemView.findViewById<View>(R.id.btnBonus)!!
        var topUpButton = itemView.findViewById<View>(R.id.btnTopUp)!!
        val ratioMaxView = itemView.findViewById<TextView>(R.id.tvRatioMax)!!
        val statusBar = itemView.findViewById<View>(R.id.statusBarMe)!!
        var rightPart = itemView.findViewById<View>(R.id.llRightPart)!!
        @JvmField
        var leftPart = itemView.findViewById<View>(R.id.llLefPart)!!
        var unsubscribedView = itemView.findViewById<View>(R.id.llUnsubscribed)!!
        var readSignView = itemView.findViewById<TextView>(R.id.tv_read_sign)!!
        var topSignerLayout = itemView.findViewById<LinearLayout>(R.id.ll_top_signer)!!
    }

    companion object {
        /**
         * Items whose type equals this value render as the header row.
         */
        const val headerType = 0
    }
}
