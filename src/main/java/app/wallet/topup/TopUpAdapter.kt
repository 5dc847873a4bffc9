/*
 * Renders a list of coin top-up products as RecyclerView rows, choosing one row layout per
 * position and filling it from the inherited items list. getItemViewType maps each position to a
 * row kind: a watch-video bonus row for items with an empty item_id, a header card at position 0,
 * a tip footer at the last position, and product cards for the rest. onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder or ProductHolder.bind fills it from a ProductItem. The
 * price, coin, bonus and ratio texts also depend on the user's VIP state from UserStatusHelper.
 * Taps pass the adapter and the bound item to a click listener.
 */
package app.wallet.topup

import app.core.CoreModule
import androidx.core.content.ContextCompat
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.novel.misc.NovelHelper
import app.novel.misc.PayManager
import g.e.a.d.prompt.UserStatusHelper
import app.report.event.ExcitationVideoEvent
import app.settings.AppPrefs
import app.settings.ReadTimesMapTypeTokenAlt
import app.util.StringUtils
import app.util3.tools.DateUtils
import app.util3.tools.JsonUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.HotData
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import kotlin.math.absoluteValue

/**
 * The inherited items list is shared by the count, view-type and bind methods, and the inherited
 * cursorId drives the header's balance line.
 */
internal class TopUpAdapter : BaseListAdapter<ProductItem>() {
    /**
     * This is the style for hot tag type 1, because setHotTag looks a style up by the absolute
     * type minus one.
     */
    private val bindHotTag =
        HotStyle(R.drawable.hot1, -0x1)
    private val hotStyle2 =
        HotStyle(
            R.drawable.hot2,
            ContextCompat.getColor(CoreModule.appContext, R.color.white) // the source hides this colour
        )
    private val hotStyle3 =
        HotStyle(
            R.drawable.hot3,
            ContextCompat.getColor(CoreModule.appContext, R.color.white) // the source hides this colour
        )
    private val hotStyle4 =
        HotStyle(R.drawable.hot4, -0x1)
    private val hotStyle5 =
        HotStyle(
            R.drawable.hot5,
            ContextCompat.getColor(CoreModule.appContext, R.color.white) // the source hides this colour
        )
    /**
     * The order of this array is the lookup order for setHotTag: type 1 maps to the first entry
     * and type 5 to the last. Larger or non-positive types wrap around by mod 5.
     */
    private val hotStyles = arrayOf(
        bindHotTag,
        hotStyle2,
        hotStyle3,
        hotStyle4,
        hotStyle5
    )
    /**
     * These are the view-type codes shared by getItemViewType and onCreateViewHolder. They only
     * need to differ from one another.
     */
    private val typeTail = -11
    private val typeHeader = 1
    private val typeHorizontal = 2
    private val typeVertical = 3
    private val typeWatchBonus = 5
    /**
     * This adds one row beyond the data. That extra last position becomes the tail footer, because
     * getItemCount adds it.
     */
    private val headerCount = 1

    /**
     * The checks run in order, and the first match wins. With 3 items, getItemCount is 4. Position
     * 0 is the header, showing items[0]. Positions 1 and 2 are vertical cards. Position 3 is the
     * tail, unless an earlier check matched.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            (items?.size ?: 0) > position && items?.get(position)?.item_id == "" -> {
                typeWatchBonus
            }
            position == 0 -> {
                typeHeader
            }
            // The last position is past the data, so its bind receives a null item.
            itemCount - 1 == position -> {
                typeTail
            }
            else -> {
                typeVertical
            }
        }
    }

    /**
     * The count is always the data size plus one. With an empty list it is 1, and that single
     * position 0 becomes the header, because the header check runs before the tail check.
     */
    override fun getItemCount(): Int {
        val originSize = items?.size ?: 0
        return if (originSize == 0) originSize + 1 else originSize + headerCount
    }

    /**
     * This returns only the number of data items, without the extra tail row that getItemCount
     * includes.
     */
    override fun dataCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Each code from getItemViewType gets its own holder. Any other code falls back to
     * SimpleHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when (type) {
            typeHeader -> {
                HeaderHolder(
                   parent
                )
            }
            typeVertical -> {
                VerticalHolder(
                    parent
                )
            }
            typeHorizontal -> {
                HorizontalHolder(
                    parent
                )
            }
            typeTail -> {
                TailHolder(
                    parent
                )
            }
            typeWatchBonus -> {
                WatchBonusHolder(parent)
            }
            else -> {
                SimpleHolder(
                    parent
                )
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is null for the tail position, and for the lone header row when the list is
        // empty.
        val item = if(position < (items?.size ?: 0)) items?.get(position) else null
        when (holder) {
            is HorizontalHolder -> {
                holder.bind(item)
            }
            is VerticalHolder -> {
                holder.bind(item)
            }
            is HeaderHolder -> {
                val context = holder.itemView.context
                val res = holder.itemView.context.resources
                // A positive cursorId switches the header to a balance line and hides the banner
                // and description. For example, with 120 coins and a cursorId of 300, it reads
                // roughly "balance: 120 coins (discount 300 coins)", with the two numeric parts
                // bold and coloured.
                if ((cursorId ?: 0L) > 0) {
                    holder.insufficientView.visibility = View.VISIBLE
                    holder.lackView.visibility = View.VISIBLE
                    holder.bannerView.visibility = View.GONE
                    holder.descView.visibility = View.GONE
                    val textColor = res.getColor(R.color.color_bg_c5)
                    // The text is cleared first because the holder is reused and the following
                    // calls only append.
                    holder.lackView.text = null
                    holder.lackView.append("${res.getString(R.string.download_txt_balance)}: ")
                    holder.lackView.append(NovelHelper.instance.makeColoredText(
                        StringUtils.newBuilderFromString("").append(UserStatusHelper.getCoins()).append(' ').append(res.getString(R.string.me_txt_coins)).toString(),
                        textColor,
                        isBold = true
                    ))
                    holder.lackView.append(" (${res.getString(R.string.Discount_short)}")
                    holder.lackView.append(NovelHelper.instance.makeColoredText(
                        StringUtils.newBuilderFromChar(' ').append(cursorId).append(' ').append(res.getString(R.string.me_txt_coins)).toString(), textColor, isBold = true
                    ))
                    holder.lackView.append(")")
                } else {
                    holder.insufficientView.visibility = View.GONE
                    holder.lackView.visibility = View.GONE
                    holder.descView.visibility = View.VISIBLE
                }
                // This runs even for a null item. In that case setHotTag gets null and hides the
                // tag.
                setHotTag(holder.hotView, item?._icon_info)

                if (item != null) {
                    //赠送的coins
                    val coins = item?.coins ?: 0
                    val firstExtraCoins: Int = item?.first_extra_coins ?: 0

                    if (items?.isNotEmpty() == true) {
                        var itemRate: ProductItem? = null
                        // This scans all items for the one with the highest calculatePercent of
                        // subscription_extra_bonus over coins. It starts from null, so the first
                        // comparison is against calculatePercent(0, 0). A strictly greater test
                        // keeps the earliest item on ties.
                        for (it in items!!) {
                            if (NovelHelper.instance.calculatePercent(it.subscription_extra_bonus ?: 0, it.coins) > NovelHelper.instance.calculatePercent(
                                    itemRate?.subscription_extra_bonus ?: 0,
                                    itemRate?.coins ?: 0
                                )) itemRate = it
                        }
                    }

                    val firstExtraBonus: Int = item?.first_extra_bonus ?: 0

                    // A first-recharge bonus of either kind switches the ratio line to the
                    // first-charge label format below.
                    val isShowFirstCharge = (firstExtraBonus > 0) || (firstExtraCoins > 0)
                    holder.priceView.text = item?.let { PayManager.formatPrice(it) }
                    // The shown coin count includes the first-recharge coins. For example, 500
                    // coins plus 100 first_extra_coins shows 600.
                    holder.coinsView.text = "${coins + firstExtraCoins}"
                    holder.coinsTextView.text = "${context.resources.getText(R.string.me_txt_coins).toString().toUpperCase()}"

                    var bonusExtra = item?.first_extra_bonus ?: 0

                    var bonuss = item?.bonus ?: 0
                    // VIP or monthly-VIP users get subscription_extra_bonus added to the bonus.
                    // For example, a bonus of 100, first_extra_bonus of 50 and subscription bonus
                    // of 20 gives "+170 BONUS" for a VIP, and "+150 BONUS" otherwise.
                    if (UserStatusHelper.isAnyVip() || UserStatusHelper.isAnyMonthlyVip() ) {
                        if ((item?.subscription_extra_bonus ?: 0) > 0) {
                            bonuss += item?.subscription_extra_bonus ?: 0
                        }
                    }
                    holder.bonusView.text = StringUtils.newBuilderFromChar('+').append(bonuss + bonusExtra).append(' ')
                        .append(context.resources.getText(R.string.me_txt_bonus).toString().toUpperCase()).toString()
                    // The bonus line is hidden unless the combined bonus is positive.
                    holder.bonusView.visibility = if((bonusExtra + bonuss) > 0) View.VISIBLE else View.GONE

                    // This is built only when both subscription_extra_bonus and coins are
                    // positive, so formatPercent never gets zero coins here. It yields two spaces,
                    // then "VIP +", the percent and "%". Otherwise it is empty.
                    val rateTmp =if ((item?.subscription_extra_bonus ?: 0) > 0) {
                        if ((item?.coins ?: 0) > 0) {
                            StringUtils.newBuilderFromString("  VIP +")
                                .append(NovelHelper.instance.formatPercent(
                                    item?.subscription_extra_bonus ?: 0,
                                    item?.coins ?: 0
                                ))
                                .append('%')
                                .toString()
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }
                    // This is an initial visibility. The non-first-charge branch below recomputes
                    // it from the text it actually builds.
                    holder.ratioView.visibility = if((!TextUtils.isEmpty(item?.ratio) && item?.ratio != "") || isShowFirstCharge || !TextUtils.isEmpty(rateTmp) || UserStatusHelper.isAnyVip() || UserStatusHelper.isAnyMonthlyVip()) View.VISIBLE else View.GONE

                    if (isShowFirstCharge) {
                        try {
                            val first = context.resources.getText(R.string.charge_first_short).toString()
                            val ratioOne = StringBuffer()
                            // The resulting text is the first-charge label, then " +", then the
                            // ratio. The trim() inside apply does not change the buffer, because
                            // apply returns the receiver.
                            ratioOne.append(first).apply {
                                append(" +")
                                append(item.ratio)
                                trim()
                            }
                            val ratioTwo = SpannableStringBuilder(
                               ratioOne
                            )
                            // The bold span starts just after the label and its " +" and runs to
                            // the end, so only the ratio text is bold. For a 3-character label, it
                            // covers index 5 onward.
                            ratioTwo.setSpan(StyleSpan(Typeface.BOLD), (first.length + 2), ratioOne.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            if(!TextUtils.isEmpty(rateTmp) && (UserStatusHelper.isAnyVip()||UserStatusHelper.isAnyMonthlyVip())){
                                val spannable = SpannableStringBuilder(
                                    rateTmp
                                )
                                spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_text_t5)), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE) // the source hides this colour
                                // In rateTmp, indices 0 to 4 are the two spaces and "VIP", so the
                                // bold span at 5 covers " +N%" while the colour span covers the
                                // whole piece.
                                spannable.setSpan(StyleSpan(Typeface.BOLD),5, spannable.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                ratioTwo.append(spannable)
                            }
                            holder.ratioView.text = ratioTwo.trim()

                        } catch (ex: Exception) {
                            // If building the spans throws, the same words are set as plain,
                            // unstyled text.
                            holder.ratioView.text =
                                context.resources.getText(R.string.charge_first_short).toString().plus((" +" + item.ratio).trim())
                            if(!TextUtils.isEmpty(rateTmp) && (UserStatusHelper.isAnyVip()||UserStatusHelper.isAnyMonthlyVip())){
                                holder.ratioView.text = holder.ratioView.text.toString().plus(rateTmp).trim().toString()
                            }
                        }
                    } else {

                        // Without a first-recharge bonus, the line is only "+ratio", followed by
                        // the VIP percent when it applies.
                        try {
                            val ratioOne = SpannableStringBuilder()
                            if(!TextUtils.isEmpty(item?.ratio)){
                                ratioOne.append("+"+(item?.ratio ?: ""))
                            }
                            if(!TextUtils.isEmpty(rateTmp) && (UserStatusHelper.isAnyVip()||UserStatusHelper.isAnyMonthlyVip())){
                                val spannable = SpannableStringBuilder(
                                    rateTmp
                                )
                                spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_text_t5)), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE) // the source hides this colour
                                spannable.setSpan(StyleSpan(Typeface.BOLD),5, spannable.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                ratioOne.append(spannable)
                            }
                            // This visibility overrides the one set above, so a VIP user whose
                            // product has no ratio and no VIP percent gets no empty line.
                            if(TextUtils.isEmpty(ratioOne)){
                                holder.ratioView.visibility = View.GONE
                            }else{
                                holder.ratioView.visibility = View.VISIBLE
                            }
                            holder.ratioView.text = ratioOne.trim()
                        } catch (ex: Exception) {
                            // This fallback builds the same text without spans and sets visibility
                            // from whether it is empty.
                            var textRate = ""
                            if(!TextUtils.isEmpty(item?.ratio)){
                                textRate = StringUtils.newBuilderFromChar('+').append(item?.ratio).toString()
                            }
                            if(!TextUtils.isEmpty(rateTmp) && (UserStatusHelper.isAnyVip()||UserStatusHelper.isAnyMonthlyVip())){
                                textRate = textRate.plus(rateTmp)
                            }
                            holder.ratioView.visibility = if(TextUtils.isEmpty(textRate)) View.GONE else View.VISIBLE
                            holder.ratioView.text = textRate.trim().toString()
                        }

                    }
                }
                // The card is hidden when there is no item, as with the empty-list header, so the
                // texts left unset above are never shown.
                holder.part1View.visibility = if (item != null) View.VISIBLE else View.GONE
                // The header card uses ProductBuyClickListener, while the product cards in
                // ProductHolder.bind use ProductOrderClickListener.
                holder.part1View.setOnClickListener(ProductBuyClickListener(this, item))
            }
            is SimpleHolder -> {
                // The listener is attached before the null check, so it is set even when item is
                // null.
                holder.part11View.setOnClickListener(ProductBuyClickListener(this, item))
                if (item != null) {
                    holder.currencyView.text = item.currency
                    holder.priceView.text = item.price?.toString()
                    holder.coinsView.text = item.coins.toString()
                    holder.bonusView.text = item.bonus.toString()
                    // A zero bonus hides the bonus amount, its plus sign and its star together.
                    holder.bonusView.visibility = if (item.bonus == 0) View.GONE else View.VISIBLE
                    holder.plusView.visibility = if (item.bonus == 0) View.GONE else View.VISIBLE
                    holder.starView.visibility = if (item.bonus == 0) View.GONE else View.VISIBLE
                }
            }
            is TailHolder -> {
                // The tip resource is split on "&&&", and every piece is followed by a newline.
                // For example, "a&&&b" becomes "a\nb\n". Any exception leaves the previous text in
                // place.
                try {
                    val tip = holder.tipView.resources.getString(R.string.word_sb_kaifa)
                    val tipArray = tip.split("&&&")
                    val sb = StringBuffer()
                    tipArray.forEach {
                        sb.append(it)
                        sb.append('\n')
                    }
                    holder.tipView.text = sb
                } catch (e : Exception ) {

                }
            }
            is WatchBonusHolder -> {
                // The reward amount and the daily limit both come from read_video_ads_config in
                // this config.
                var config = StringUtils.getConfigInfo()
                holder.coinsView.text = config?.read_video_ads_config?.reward.toString()
                holder.coinsTextView.text = "${holder.part1View.context.resources.getText(R.string.me_txt_bonus).toString().toUpperCase()}"
                holder.priceView.text = holder.part1View.context.getString(R.string.free_bonus)

                //用户当天看完广告的次数
                val data = DateUtils.formatDate(System.currentTimeMillis(), DateUtils.DATE_FORMAT)
                // The pref holds a JSON map from a formatted date to the number of reward videos
                // finished that day. Only today's key is read, so counts stored under other dates
                // are ignored.
                var userData: String = AppPrefs.getString("SAVE_CURRENT_DATE_SEE_REWARD_TIMES")
                var useTime = 0
                if (!TextUtils.isEmpty(userData)) {
                    val dataJson = JsonUtils.gson.fromJson<Map<String, String>>(
                        userData, ReadTimesMapTypeTokenAlt().type
                    )
                    if (dataJson != null && dataJson.containsKey(data)) {
                        // For example, if today's key maps to "2", the row shows 2 used out of
                        // daily_limit. A missing pref or key shows 0.
                        useTime = dataJson[data]!!.toInt()
                    }
                }

                holder.bonusUseTimeView.text = "${useTime}"
                holder.bonusTotalTimeView.text = config?.read_video_ads_config?.daily_limit.toString()
                // This runs on every bind, so the row reports "show" again each time it is rebound
                // while scrolling.
                ExcitationVideoEvent.report("recharge_page", "show")
                // The item passed here is the one with the empty item_id that selected this row
                // type.
                holder.part1View.setOnClickListener(ProductBuyClickListener(this, item))
            }
        }

    }



    /**
     * When is_show is 1, this shows the tag text (defaulting to "HOT") with the colour and
     * background picked by type. Any other is_show value, or null iconInfo, hides the view.
     */
    fun setHotTag(view: TextView, iconInfo: HotData?) {
        // Elvis binds tighter than ==, so this reads as (is_show ?: 0) == 1, and a null is_show
        // counts as hidden.
        if (iconInfo?.is_show ?: 0 == 1) {
            val index = (iconInfo?.type ?: 1).absoluteValue - 1
            // mod with a positive divisor is never negative, so every type lands in range. Type 7
            // gives 6 mod 5 = 1, the second style. Type 0 gives -1 mod 5 = 4, the fifth style.
            // Type -2 gives 1, the second style. Int.MIN_VALUE keeps a negative absolute value,
            // overflows to Int.MAX_VALUE after minus 1, and ends at 2, the third style.
            val style = hotStyles[index.mod(hotStyles.size)]
            view.text = iconInfo?.text ?: "HOT"
            view.setTextColor(style.color)
            view.setBackgroundResource(style.bg)
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * This is the product card shared by the horizontal and vertical layouts. Both layouts must
     * contain every id looked up below, or findViewById gives null for a non-null TextView.
     */
    private open inner class ProductHolder(parent: ViewGroup, @LayoutRes layout: Int) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(layout, parent, false)
        ) {
        val priceView: TextView = itemView.findViewById(R.id.tvPrice)
        val ratioView: TextView = itemView.findViewById(R.id.tvRatio)
        val coinsView: TextView = itemView.findViewById(R.id.tvCoins)
        val hotView: TextView = itemView.findViewById(R.id.tvHot)
        val coinsTextView: TextView = itemView.findViewById(R.id.tvCoinsText)
        val bonusView: TextView = itemView.findViewById(R.id.tvBonus)
        val part1View: View = itemView.findViewById(R.id.part1)


        /**
         * This applies the same price, coins, bonus and ratio rules as the header branch of
         * onBindViewHolder. It also sets the hot tag only when the item is present.
         */
        fun bind(item: ProductItem?) {
            val context = itemView.context

            if (item != null) {
                setHotTag(hotView, item._icon_info)
                //赠送的coins
                val coins = item.coins
                val firstExtraCoins: Int = item.first_extra_coins

                //赠送的bonus
                var bonus = item.bonus
                val firstExtraBonus: Int = item.first_extra_bonus

                // As in the header, either first-recharge bonus switches the ratio line to the
                // first-charge label format.
                val isShowFirstCharge = (firstExtraBonus > 0) || (firstExtraCoins > 0)
                priceView.text = PayManager.formatPrice(item)
                coinsView.text = "${coins + firstExtraCoins}"
                coinsTextView.text = "${context.resources.getText(R.string.me_txt_coins).toString().toUpperCase()}"

                // VIP or monthly-VIP users have the subscription bonus folded into the bonus total
                // before it is shown.
                if (UserStatusHelper.isAnyVip() || UserStatusHelper.isAnyMonthlyVip()) {
                    if ((item.subscription_extra_bonus ?: 0) > 0) {
                        bonus += item.subscription_extra_bonus ?: 0
                    }
                }
                bonusView.text = StringUtils.newBuilderFromChar('+').append(bonus + firstExtraBonus).append(' ')
                    .append(context.resources.getText(R.string.me_txt_bonus).toString().toUpperCase()).toString()
                bonusView.visibility = if (bonus + firstExtraBonus > 0) View.VISIBLE else View.GONE


                // This percent text is non-empty only when both the subscription bonus and the
                // coins are positive.
                val rateTmp = if ((item.subscription_extra_bonus ?: 0) > 0) {
                    if ((item.coins ?: 0) > 0) {
                        StringUtils.newBuilderFromString("  VIP +")
                            .append(NovelHelper.instance.formatPercent(
                                item.subscription_extra_bonus ?: 0,
                                item.coins ?: 0
                            ))
                            .append('%')
                            .toString()
                    } else {
                        ""
                    }
                } else {
                    ""
                }

                // This is a first pass. The non-first-charge branch resets visibility from the
                // final text.
                ratioView.visibility = if ((!TextUtils.isEmpty(item.ratio) && item.ratio != "") || isShowFirstCharge || !TextUtils.isEmpty(rateTmp) || UserStatusHelper.isAnyVip() || UserStatusHelper.isAnyMonthlyVip()) View.VISIBLE else View.GONE

                if (isShowFirstCharge) {
                    try {
                        val first = context.resources.getText(R.string.charge_first_short).toString()
                        val ratioOne = StringBuffer()
                        ratioOne.append(first).apply {
                            append(" +")
                            append(item.ratio)
                            trim()
                        }
                        val ratioTwo = SpannableStringBuilder(
                            ratioOne
                        )
                        // The bold span covers only the ratio after the label and " +", the same
                        // as in the header.
                        ratioTwo.setSpan(StyleSpan(Typeface.BOLD), (first.length + 2), ratioOne.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        if (!TextUtils.isEmpty(rateTmp) && (UserStatusHelper.isAnyVip() || UserStatusHelper.isAnyMonthlyVip())) {
                            val spannable = SpannableStringBuilder(
                                rateTmp
                            )
                            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_text_t5)), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE) // the source hides this colour
                            spannable.setSpan(StyleSpan(Typeface.BOLD), 5, spannable.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                            ratioTwo.append(spannable)
                        }
                        ratioView.text = ratioTwo.trim()

                    } catch (ex: Exception) {
                        ratioView.text =
                            context.resources.getText(R.string.charge_first_short).toString().plus((" +" + item.ratio).trim())
                        if (!TextUtils.isEmpty(rateTmp) && (UserStatusHelper.isAnyVip() || UserStatusHelper.isAnyMonthlyVip())) {
                            ratioView.text = ratioView.text.toString().plus(rateTmp).trim().toString()
                        }
                    }
                } else {

                    try {
                        val ratioOne = SpannableStringBuilder()
                        if (!TextUtils.isEmpty(item.ratio)) {
                            ratioOne.append("+"+(item.ratio ?: ""))
                        }
                        if (!TextUtils.isEmpty(rateTmp) && (UserStatusHelper.isAnyVip() || UserStatusHelper.isAnyMonthlyVip())) {
                            val spannable = SpannableStringBuilder(
                                rateTmp
                            )
                            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_text_t5)), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE) // the source hides this colour
                            spannable.setSpan(StyleSpan(Typeface.BOLD), 5, spannable.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                            ratioOne.append(spannable)
                        }
                        // Hiding the line when it is empty stops a bare VIP state from leaving a
                        // blank ratio line.
                        if (TextUtils.isEmpty(ratioOne)) {
                            ratioView.visibility = View.GONE
                        } else {
                            ratioView.visibility = View.VISIBLE
                        }
                        ratioView.text = ratioOne.trim()
                    } catch (ex: Exception) {
                        var textRate = ""
                        if (!TextUtils.isEmpty(item.ratio)) {
                            textRate = StringUtils.newBuilderFromChar('+').append(item.ratio).toString()
                        }
                        if (!TextUtils.isEmpty(rateTmp) && (UserStatusHelper.isAnyVip() || UserStatusHelper.isAnyMonthlyVip())) {
                            textRate = textRate.plus(rateTmp)
                        }
                        ratioView.visibility = if (TextUtils.isEmpty(textRate)) View.GONE else View.VISIBLE
                        ratioView.text = textRate.trim().toString()
                    }

                }
            }
            // This is set even for a null item. It uses ProductOrderClickListener, unlike the
            // header and the other rows, which use ProductBuyClickListener.
            part1View.setOnClickListener(ProductOrderClickListener(this@TopUpAdapter, item))
        }

    }

    /**
     * This pairs a background drawable resource with a text colour for the hot tag.
     */
    private data class HotStyle(
        val bg: Int,
        val color: Int
    )

    /**
     * This is the footer row that shows the multi-line tip text.
     */
    private inner class TailHolder(group: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(group.context).inflate(R.layout.list_item_top_up_tail, group, false)
    ) {
        val tipView: TextView = itemView.findViewById(R.id.tv_tip)
    }

    /**
     * This card differs from VerticalHolder only in its layout. Both bind through
     * ProductHolder.bind.
     */
    private inner class HorizontalHolder(parent: ViewGroup) : ProductHolder(parent, R.layout.list_item_top_up_horizontal)

    private inner class VerticalHolder(parent: ViewGroup) : ProductHolder(parent, R.layout.list_item_top_up_vertical)


    /**
     * This holder carries the product card views plus the banner, description,
     * insufficient-balance and lack views toggled by cursorId.
     */
    private inner class HeaderHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_top_up_header, parent, false)
    ) {
        val priceView: TextView = itemView.findViewById(R.id.tvPrice)
        val ratioView: TextView = itemView.findViewById(R.id.tvRatio)
        val coinsView: TextView = itemView.findViewById(R.id.tvCoins)
        val coinsTextView: TextView = itemView.findViewById(R.id.tvCoinsText)
        val bonusView: TextView = itemView.findViewById(R.id.tvBonus)
        val hotView: TextView = itemView.findViewById(R.id.tvHot)

        val part1View: View = itemView.findViewById(R.id.part1)

        val bannerView: ImageView = itemView.findViewById(R.id.ivBanner)
        val descView: View = itemView.findViewById(R.id.tvMiaoShu)
        val insufficientView: View = itemView.findViewById(R.id.tvInsufficient)
        val lackView: TextView = itemView.findViewById(R.id.tvLack)
    }

    /**
     * This layout uses its own ids, with a 1 suffix, rather than the ProductHolder ids.
     */
    private inner class SimpleHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent?.context).inflate(
            R.layout.list_item_top_up_horizontal_simple,
            parent,
            false
        )
    ) {
        val part11View: View = itemView.findViewById(R.id.part11)
        val priceView: TextView = itemView.findViewById(R.id.tvPrice1)
        val currencyView: TextView = itemView.findViewById(R.id.tvCurrency1)
        val coinsView: TextView = itemView.findViewById(R.id.tvCoins1)
        val bonusView: TextView = itemView.findViewById(R.id.tvBonus1)
        val plusView: TextView = itemView.findViewById(R.id.tvPlus1)
        val starView: View = itemView.findViewById(R.id.ivStar1)
    }

    /**
     * This row shows the video reward amount and the used count against the daily limit.
     */
    private inner class WatchBonusHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_top_up_watch_bonus, parent, false)
    ) {
        val part1View: View = itemView.findViewById(R.id.part1)
        val coinsView: TextView = itemView.findViewById(R.id.tvCoins)
        val coinsTextView: TextView = itemView.findViewById(R.id.tvCoinsText)
        val priceView: TextView = itemView.findViewById(R.id.tvPrice)
        val bonusUseTimeView: TextView = itemView.findViewById(R.id.tvBonusUseTime)
        val bonusTotalTimeView: TextView = itemView.findViewById(R.id.tvBonusTotalTime)
    }

}
