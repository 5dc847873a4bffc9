/*
 * Builds a subscription screen. onCreate styles the status bar, wires the close, privacy and terms
 * links, subscribes VipProductObserver to PayManager.vipDataCache and asks PayManager to load
 * products. bindProductCards turns a product list into at most three cards, one per kind, ordered
 * by power_type with the user's current plan moved last, and places them in rl_card_parent by
 * absolute left margins. Users holding any monthly VIP get locked, non-scrolling cards marked as
 * subscribed; everyone else gets selectable cards whose buy button logs an event, moves the
 * selection and calls PayManager.startPay with a SubscribePayCallback. showFailureDialog shows a
 * full-width failure dialog.
 */
package com.cylerix.android.novel.vip.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem

import app.novel.webview.BaseActivity
import app.settings.AdErrorCodes
import app.novel.analytics.AgentHelper
import app.novel.misc.PayManager
import app.subscribe.view.CloseClickListener
import app.subscribe.view.PrivacyClickListener
import app.subscribe.view.ScrollRunnable
import app.subscribe.view.SubscribeItemClickListener
import app.subscribe.view.SubscribeItemView
import app.subscribe.view.SubscribePayCallback
import app.subscribe.view.TermsClickListener
import app.subscribe.view.VipProductObserver
import g.e.a.d.prompt.UserStatusHelper
import app.util2.AppUtils as StatusBarUtils
import app.util3.AppUtils
import app.util3.dialog.CenterDialogView
import kotlinx.android.synthetic.main.activity_subscribe.*

import java.math.BigDecimal
import java.util.Collections

/**
 * All card state lives in the views of rl_card_parent and in closures made by bindProductCards;
 * the activity itself keeps no fields.
 */
class SubscribeActivity : BaseActivity() {

    companion object {
        /**
         * Position in the final card order that starts selected when the user holds no monthly
         * VIP, which after sorting is the lowest power_type.
         */
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun startActivity(context: Context) {
            // Launches the screen with a bare Intent carrying no extras; everything it shows comes
            // from PayManager after onCreate.
            context.startActivity(Intent(context, SubscribeActivity::class.java))
        }
    }

    /**
     * Layout resource for this screen; the synthetic view properties used below, such as iv_close,
     * rl_card_parent and hsv_card, resolve against it.
     */
    override fun getContentView(): Int {
        return R.layout.activity_subscribe
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar takes the page background color before the style call below adjusts its
        // appearance.
        val color = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = color
        StatusBarUtils.applyStatusBarStyle(this, true)
        // Logged on every onCreate, so the event fires again whenever the activity is recreated,
        // for example on rotation.
        AgentHelper.getInstance().logEvent("subscript_detail_display")
        iv_close.setOnClickListener(CloseClickListener(this))
        // Assignment replaces all of the paint's flags with just the underline flag rather than
        // adding it to the existing ones.
        tv_privacy.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_agreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_privacy.setOnClickListener(PrivacyClickListener(this))
        tv_agreement.setOnClickListener(TermsClickListener(this))

        // The observer is registered with this activity as lifecycle owner before the load is
        // requested; the arguments 2, null and false are passed through unchanged.
        PayManager.vipDataCache.observe(this, VipProductObserver(this))
        PayManager.loadProducts(2, null, false)
    }

    /**
     * 支付失败弹窗
     */
    fun showFailureDialog() {
        // The builder gets its flags plus two string resources, the confirm label and the VIP
        // failure message, before any view is made from it.
        val builder = CenterDialogView.CommonDialogBuilder().apply {
            hideTelegram = false
            cancelEnable = false
            submitName = resources.getString(R.string.coupon_txt_window1_confirm)
            message = resources.getString(R.string.vip_txt_fail)
        }
        val dialogView = CenterDialogView(this, builder)
        val loadingDialog = Dialog(this, R.style.CenterDialogStyle)
        loadingDialog.setContentView(dialogView)
        // Links the view back to the dialog that now hosts it, so both directions are set before
        // the dialog is shown.
        dialogView.setDialog(loadingDialog)
        loadingDialog.let {
            val window = it.window
            if (window != null) {
                // The window spans the full screen width with 20dp of decor padding each side; on
                // a 1080px screen at density 3, that leaves 1080 - 2*60 = 960px for content.
                window.decorView.setPadding(AppUtils.dpToPx(this, 20), 0, AppUtils.dpToPx(this, 20), 0)
                val params = window.attributes
                params.width = resources.displayMetrics.widthPixels
                window.attributes = params
            }
        }
        loadingDialog.run {
            // Skipped once the activity is finishing, since showing a dialog on a finishing
            // activity's window can throw BadTokenException.
            if (!isFinishing) {
                show()
            }
        }
    }

    /**
     * Rebuilds every card from scratch: keeps the first product of each of three kinds, sorts by
     * power_type, moves the held plan to the end, then adds one SubscribeItemView per product to
     * rl_card_parent in either a locked or a purchasable state.
     */
    @SuppressLint("SetTextI18n")
    fun bindProductCards(products: List<ProductItem>) {
        val datas = ArrayList<ProductItem>()
        // Filled in the same order as datas; the buy callback reads cardViews[index] together with
        // datas[index], so both lists must stay aligned.
        val cardViews = ArrayList<SubscribeItemView?>()

        // The flags keep at most one product per kind, the first in input order, and later
        // duplicates are dropped; foundYearCard guards the power_type 2 branch.
        var foundMonthCard = false
        var foundInfiniteCard = false
        var foundYearCard = false

        for (it in products) {
            when {
                // Types 1 and 2 count only with period 2, type 6 counts with any period, and every
                // other product is skipped; [type 1 A, type 1 B, type 2 with period 1, type 6]
                // keeps [A, type 6].
                it.power_type == 1 && it.period == 2 -> {
                    //月卡
                    if (!foundMonthCard) {
                        foundMonthCard = true
                        datas.add(it)
                    }
                }

                it.power_type == 2 && it.period == 2 -> {
                    //超级月卡
                    if (!foundYearCard) {
                        foundYearCard = true
                        datas.add(it)
                    }
                }

                it.power_type == 6 -> {
                    //年卡
                    if (!foundInfiniteCard) {
                        datas.add(it)
                        foundInfiniteCard = true
                    }
                }
            }
        }

        // Ascending power_type gives the order 1, 2, 6; a list with zero or one item is left as it
        // is.
        if (datas.size > 1) {
            datas.sortWith(PowerTypeComparator<ProductItem>())
        }

        // 将当前已订阅的类型调整到最后面
        when {
            // Only the first true status runs, and one swap moves the held plan to the end,
            // putting the former last card in its slot, so the list is no longer sorted: [1, 2, 6]
            // with type 1 held becomes [6, 2, 1]. Nothing moves when no card matches the held
            // status.
            UserStatusHelper.isGeneralMonth() -> {
                for ((index, item) in datas.withIndex()) {
                    if (item.power_type == 1) {
                        Collections.swap(datas, index, datas.size - 1)
                        break
                    }
                }
            }

            UserStatusHelper.isSuperMonth() -> {
                for ((index, item) in datas.withIndex()) {
                    if (item.power_type == 2) {
                        Collections.swap(datas, index, datas.size - 1)
                        break
                    }
                }
            }

            UserStatusHelper.isInfiniteVip() -> {
                for ((index, item) in datas.withIndex()) {
                    if (item.power_type == 6) {
                        Collections.swap(datas, index, datas.size - 1)
                        break
                    }
                }
            }
        }
        // Clears the previous cards so that a repeated call replaces the old set instead of
        // stacking on top of it.
        rl_card_parent.removeAllViews()
        val dp25 = resources.getDimensionPixelSize(R.dimen.dp_25)
        val widthPixels = resources.displayMetrics.widthPixels
        // Half the screen minus two 25dp gutters, plus 50px, with integer division: widthPixels
        // 1080 and dp25 75 give (1080 - 150) / 2 + 50 = 515.
        val itemWidth = (widthPixels - 2 * dp25) / 2 + 50
        datas.forEachIndexed { index, data ->
            val view = SubscribeItemView(this)
            // When AdErrorCodes.adHintCode equals 10002, both the ad hint row and its text are
            // hidden on every card.
            if (10002 == AdErrorCodes.adHintCode) {
                view.findCachedView<LinearLayout>(R.id.ll_ad_hint).visibility = View.GONE
                view.findCachedView<TextView>(R.id.tv_ad_hint).visibility = View.GONE
            }
            // A non-empty title takes the price slot and pushes the formatted price into
            // tv_origin_price with strike-through, showing tv_first and iv_first_hint; a null or
            // empty title shows only the formatted price.
            val title = PayManager.getProductTitle(data)
            if (title.isNullOrEmpty()) {
                view.findCachedView<TextView>(R.id.tv_price).text = PayManager.formatPrice(data)
                view.findCachedView<TextView>(R.id.tv_first).visibility = View.GONE
                view.findCachedView<TextView>(R.id.tv_origin_price).visibility = View.GONE
                view.findCachedView<AppCompatImageView>(R.id.iv_first_hint).visibility = View.GONE
            } else {
                view.findCachedView<TextView>(R.id.tv_price).text = PayManager.getProductTitle(data)
                view.findCachedView<TextView>(R.id.tv_first).visibility = View.VISIBLE
                view.findCachedView<TextView>(R.id.tv_origin_price).visibility = View.VISIBLE
                view.findCachedView<AppCompatImageView>(R.id.iv_first_hint).visibility = View.VISIBLE
                view.findCachedView<TextView>(R.id.tv_origin_price).text = PayManager.formatPrice(data)
                view.findCachedView<TextView>(R.id.tv_origin_price).paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG
            }

            // Only 1, 2 and 6 can reach this point, because the filter above kept no other
            // power_type; each branch sets its own colors, background, name and rows.
            when (data.power_type) {
                1 -> {
                    view.findCachedView<RelativeLayout>(R.id.rl_card)
                        .setBackgroundResource(R.drawable.shape_bg_gradient_normal_card_y8)
                    view.findCachedView<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#068B6B"))
                    view.findCachedView<TextView>(R.id.tv_name).text =
                        view.findCachedView<TextView>(R.id.tv_name).resources.getString(R.string.word_month_card)
                    view.findCachedView<TextView>(R.id.tv_all).setTextColor(Color.parseColor("#F4297A"))
                    view.findCachedView<TextView>(R.id.tv_all)
                        .setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            view.findCachedView<TextView>(R.id.tv_all).resources.getDimension(R.dimen.sp_20)
                        )
                    // A null total_price is shown as 0.
                    view.findCachedView<TextView>(R.id.tv_all).text =
                        (data.total_price ?: 0).toString()
                    view.findCachedView<TextView>(R.id.tv_all_hint).setTextColor(Color.parseColor("#068B6B"))
                    view.findCachedView<TextView>(R.id.tv_all_hint).visibility = View.VISIBLE
                    view.findCachedView<ImageView>(R.id.ic_bg)
                        .setImageResource(R.drawable.ic_bg_subscribe_month)
                    // 查找同价位的内购商品
                    var realPrice: ProductItem? = null
                    // Picks the first in-app product whose price equals this card's price; a null
                    // price on either side becomes Int 0, and entries at Int 0 are skipped.
                    val inAppProducts = PayManager.inAppProducts
                    if (!inAppProducts.isNullOrEmpty()) {
                        val price: Number = data.price ?: 0
                        for (it in inAppProducts) {
                            val itemPrice: Number = it.price ?: 0
                            if (itemPrice != 0 && itemPrice == price) {
                                realPrice = it
                                break
                            }
                        }
                    }
                    // The badge compares total_price with the matched product's coins plus bonus,
                    // so total_price 1500, coins 1000 and bonus 200 shows +125%. It is hidden when
                    // nothing matched or when coins and bonus are both 0, which keeps the divisor
                    // off zero.
                    if (realPrice == null || (realPrice.coins == 0 && realPrice.bonus == 0)) {
                        view.findCachedView<TextView>(R.id.tv_month_per).visibility = View.GONE
                    } else {
                        view.findCachedView<TextView>(R.id.tv_month_per).visibility = View.VISIBLE
                        val percent = ((data.total_price ?: 0).toFloat() / (realPrice.coins + realPrice.bonus)) * 100
                        // "%.0f" rounds half up to a whole number and uses the default locale's
                        // digits.
                        val fb = String.format("%.0f", percent)
                        view.findCachedView<TextView>(R.id.tv_month_per).text =
                            StringBuilder().append('+').append(fb).append("%")
                                .toString()
                    }
                    view.findCachedView<LinearLayout>(R.id.ll_month).visibility = View.VISIBLE
                    view.findCachedView<TextView>(R.id.tv_coins).setTextColor(Color.parseColor("#068B6B"))
                    view.findCachedView<TextView>(R.id.tv_coins).text = data.coins.toString()
                    view.findCachedView<TextView>(R.id.tv_coins_hint).setTextColor(Color.parseColor("#068B6B"))
                    view.findCachedView<TextView>(R.id.tv_bonus).setTextColor(Color.parseColor("#068B6B"))
                    view.findCachedView<TextView>(R.id.tv_bonus).text = data.bonus.toString()
                    view.findCachedView<View>(R.id.view_line).setBackgroundColor(Color.parseColor("#4D11AFB3"))
                    view.findCachedView<TextView>(R.id.tv_day_bonus).setTextColor(Color.parseColor("#068B6B"))
                    // The daily bonus gets a trailing slash, so 50 shows as "50/" and null shows
                    // as "0/".
                    view.findCachedView<TextView>(R.id.tv_day_bonus).text =
                        StringBuilder().append(data.daily_bonus ?: 0).append('/').toString()
                    view.findCachedView<TextView>(R.id.tv_day_bonus_hint).setTextColor(Color.parseColor("#068B6B"))
                    // INVISIBLE hides the year row but keeps its layout space, unlike GONE.
                    view.findCachedView<LinearLayout>(R.id.ll_year)
                        .visibility = View.INVISIBLE
                    // The price suffix becomes "/" followed by the monthly string resource.
                    view.findCachedView<TextView>(R.id.tv_price_hint).text =
                        StringBuilder().append('/').append(
                            view.findCachedView<TextView>(R.id.tv_price_hint).resources
                                .getString(R.string.submonth_monthly)
                        ).toString()
                }
                2 -> {
                    view.findCachedView<RelativeLayout>(R.id.rl_card)
                        .setBackgroundResource(R.drawable.shape_bg_gradient_supper_card_y8)
                    view.findCachedView<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#98472D"))
                    view.findCachedView<TextView>(R.id.tv_name).text =
                        view.findCachedView<TextView>(R.id.tv_name).resources.getString(R.string.word_month_card1)
                    view.findCachedView<TextView>(R.id.tv_all).setTextColor(Color.parseColor("#F4297A"))
                    view.findCachedView<TextView>(R.id.tv_all)
                        .setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            view.findCachedView<TextView>(R.id.tv_all).resources.getDimension(R.dimen.sp_20)
                        )
                    view.findCachedView<TextView>(R.id.tv_all).text =
                        (data.total_price ?: 0).toString()
                    view.findCachedView<TextView>(R.id.tv_all_hint).setTextColor(Color.parseColor("#98472D"))
                    view.findCachedView<TextView>(R.id.tv_all_hint).visibility = View.VISIBLE
                    view.findCachedView<ImageView>(R.id.ic_bg)
                        .setImageResource(R.drawable.ic_bg_subscribe_month)
                    // 查找同价位的内购商品
                    var realPrice: ProductItem? = null
                    val inAppProducts = PayManager.inAppProducts
                    if (!inAppProducts.isNullOrEmpty()) {
                        val price: Number = data.price ?: 0
                        for (it in inAppProducts) {
                            val itemPrice: Number = it.price ?: 0
                            if (itemPrice != 0 && itemPrice == price) {
                                realPrice = it
                                break
                            }
                        }
                    }
                    if (realPrice == null || (realPrice.coins == 0 && realPrice.bonus == 0)) {
                        view.findCachedView<TextView>(R.id.tv_month_per).visibility = View.GONE
                    } else {
                        view.findCachedView<TextView>(R.id.tv_month_per).visibility = View.VISIBLE
                        // Same formula as the type 1 card: total_price divided by coins plus
                        // bonus, times 100.
                        val multiple = ((data.total_price ?: 0).toFloat() / (realPrice.coins + realPrice.bonus)) * 100
                        val fb = String.format("%.0f", multiple)

                        // Unlike the type 1 card, this badge has no percent sign, so 125 shows as
                        // "+125".
                        view.findCachedView<TextView>(R.id.tv_month_per).text =
                            StringBuilder().append('+').append(fb).toString()
                    }
                    view.findCachedView<LinearLayout>(R.id.ll_month).visibility = View.VISIBLE
                    view.findCachedView<TextView>(R.id.tv_coins).setTextColor(Color.parseColor("#98472D"))
                    view.findCachedView<TextView>(R.id.tv_coins).text = data.coins.toString()
                    view.findCachedView<TextView>(R.id.tv_coins_hint).setTextColor(Color.parseColor("#98472D"))
                    view.findCachedView<TextView>(R.id.tv_bonus).setTextColor(Color.parseColor("#98472D"))
                    view.findCachedView<TextView>(R.id.tv_bonus).text = data.bonus.toString()
                    // The divider color differs from the type 1 card's, matching this card's
                    // palette.
                    view.findCachedView<View>(R.id.view_line).setBackgroundColor(Color.parseColor("#4DEF7924"))
                    view.findCachedView<TextView>(R.id.tv_day_bonus).setTextColor(Color.parseColor("#98472D"))
                    view.findCachedView<TextView>(R.id.tv_day_bonus).text =
                        StringBuilder().append(data.daily_bonus ?: 0).append('/').toString()
                    view.findCachedView<TextView>(R.id.tv_day_bonus_hint).setTextColor(Color.parseColor("#98472D"))
                    view.findCachedView<LinearLayout>(R.id.ll_year)
                        .visibility = View.INVISIBLE
                    view.findCachedView<TextView>(R.id.tv_price_hint).text =
                        StringBuilder().append('/').append(
                            view.findCachedView<TextView>(R.id.tv_price_hint).resources
                                .getString(R.string.submonth_monthly)
                        ).toString()
                }
                6 -> {
                    view.findCachedView<RelativeLayout>(R.id.rl_card)
                        .setBackgroundResource(R.drawable.shape_bg_gradient_year_card_y8)
                    view.findCachedView<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#BF1717"))
                    view.findCachedView<TextView>(R.id.tv_name).text =
                        view.findCachedView<TextView>(R.id.tv_name).resources.getString(
                            R.string.word_no_limited_read
                        )
                    view.findCachedView<TextView>(R.id.tv_all).setTextColor(Color.parseColor("#F4297A"))
                    view.findCachedView<TextView>(R.id.tv_all)
                        .setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            view.findCachedView<TextView>(R.id.tv_all).resources.getDimension(R.dimen.sp_16)
                        )
                    val priceStr = (PayManager.formatPrice(data) ?: "").split(" ")
                    if (priceStr.size == 2) {
                        // 年费折算为每日价格
                        val a = BigDecimal(priceStr[1].toDouble() / 365.0f)
                        view.findCachedView<TextView>(R.id.tv_all).text =
                            "${priceStr[0]} ${a.setScale(
                                2,
                                BigDecimal.ROUND_HALF_UP
                            ).toDouble()}/${view.findCachedView<TextView>(R.id.tv_all).resources.getString(R.string.reward_day)}"
                    } else {
                        view.findCachedView<TextView>(R.id.tv_all).text =
                            ""
                    }

                    // The year card hides the month-only parts (hint, percent badge, month row)
                    // and shows the year row instead.
                    view.findCachedView<TextView>(R.id.tv_all_hint).visibility = View.GONE
                    view.findCachedView<ImageView>(R.id.ic_bg)
                        .setImageResource(R.drawable.ic_bg_subscribe_year)
                    view.findCachedView<TextView>(R.id.tv_month_per).visibility = View.GONE
                    view.findCachedView<LinearLayout>(R.id.ll_month).visibility = View.INVISIBLE
                    view.findCachedView<LinearLayout>(R.id.ll_year).visibility = View.VISIBLE
                    view.findCachedView<TextView>(R.id.tv_price_hint).text =
                        StringBuilder().append('/').append(
                            view.findCachedView<TextView>(R.id.tv_price_hint).resources
                                .getString(R.string.time_year)
                        ).toString()
                }
            }

            // These are the card's own params, edited in place before the view is added, so the
            // margins set below apply at its first layout.
            val layoutParams =
                view.findCachedView<RelativeLayout>(R.id.rl_card).layoutParams as RelativeLayout.LayoutParams
            // With any monthly VIP, every card shows the subscribed string instead of a price,
            // hides its price suffix and loses its click listener; only the card matching the held
            // status stays opaque.
            if (UserStatusHelper.isAnyMonthlyVip()) {
                // 已订阅：高亮当前订阅的卡片，其余置灰
                view.findCachedView<TextView>(R.id.tv_first).visibility = View.GONE
                // A card is highlighted only when its power_type matches the held status, with the
                // same precedence as the reordering above; every other card drops to 30% alpha and
                // hides its check mark.
                when {
                    UserStatusHelper.isGeneralMonth() && data.power_type == 1 -> {
                        view.findCachedView<RelativeLayout>(R.id.rl_card).alpha = 1f
                        view.findCachedView<AppCompatImageView>(R.id.iv_selected).visibility = View.VISIBLE
                        view.findCachedView<RelativeLayout>(R.id.rl_card)
                            .setBackgroundResource(R.drawable.shape_bg_gradient_normal_card_selected_y8)
                        layoutParams.setMargins(0, 0, 0, 0)
                    }
                    UserStatusHelper.isSuperMonth() && data.power_type == 2 -> {
                        view.findCachedView<RelativeLayout>(R.id.rl_card).alpha = 1f
                        layoutParams.setMargins(0, 0, 0, 0)
                        view.findCachedView<AppCompatImageView>(R.id.iv_selected).visibility = View.VISIBLE
                        view.findCachedView<RelativeLayout>(R.id.rl_card)
                            .setBackgroundResource(R.drawable.shape_bg_gradient_supper_card_selected_y8)
                    }
                    UserStatusHelper.isInfiniteVip() && data.power_type == 6 -> {
                        view.findCachedView<RelativeLayout>(R.id.rl_card).alpha = 1f
                        layoutParams.setMargins(0, 0, 0, 0)
                        view.findCachedView<AppCompatImageView>(R.id.iv_selected).visibility = View.VISIBLE
                        view.findCachedView<RelativeLayout>(R.id.rl_card)
                            .setBackgroundResource(R.drawable.shape_bg_gradient_year_card_selected_y8)
                    }
                    else -> {
                        view.findCachedView<RelativeLayout>(R.id.rl_card).alpha = 0.3f
                        view.findCachedView<AppCompatImageView>(R.id.iv_selected).visibility = View.GONE
                    }
                }
                view.findCachedView<TextView>(R.id.tv_price)
                    .text = view.findCachedView<TextView>(R.id.tv_price).context.resources.getString(
                    R.string.word_subscribed
                )
                view.findCachedView<TextView>(R.id.tv_price_hint).visibility =
                    View.GONE
                view.findCachedView<RelativeLayout>(R.id.rl_card)
                    .setOnClickListener(null)

            } else {
                // In the purchasable state every card is opaque, opens SubscribeItemClickListener
                // on tap and gets a 13dp top margin.
                view.findCachedView<RelativeLayout>(R.id.rl_card)
                    .setOnClickListener(SubscribeItemClickListener(view, data))
                view.findCachedView<RelativeLayout>(R.id.rl_card).alpha = 1f
                layoutParams.setMargins(
                    0, view.resources.getDimensionPixelSize(R.dimen.dp_13), 0,
                    0
                )

                //默认选中
                if (index == DEFAULT_INDEX) {
                    // Every card gets an explicit selection state, and only the card at
                    // DEFAULT_INDEX starts selected.
                    view.updateSelection(data, true)
                } else {
                    view.updateSelection(data, false)
                }
            }
            // Appended at the same index as its data, so the buy callback's cardViews[index]
            // lookup finds the right view.
            cardViews.add(view)

            // Cards sit in rl_card_parent positioned only by their left margins, so these offsets
            // alone decide where each card sits and whether cards overlap.
            val relativeLayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            relativeLayoutParams.width = itemWidth
            if (UserStatusHelper.isAnyMonthlyVip()) {
                // 已订阅时卡片不可滑动，也不可购买
                if (index == datas.size - 1) {
                    // Three fixed slots with width 1080 and itemWidth 515: the last card, the held
                    // plan after the swap, is centred at 282, index 0 at -80 and index 1 at 645.
                    // With fewer cards the last one still takes the centre, and as the last child
                    // it draws above the others where they overlap.
                    relativeLayoutParams.setMargins((widthPixels - itemWidth) / 2, 0, 0, 0)
                } else if (index == 0) {
                    relativeLayoutParams.setMargins(-80, 0, 0, 0)
                } else if (index == 1) {
                    relativeLayoutParams.setMargins(widthPixels - itemWidth + 80, 0, 0, 0)
                }
                rl_card_parent.addView(view, relativeLayoutParams)
                // Each card replaces hsv_card's touch listener and the last one wins;
                // ConsumeTouchListener stops the row from scrolling, and a null buyClick leaves
                // nothing to buy.
                hsv_card.setOnTouchListener(ConsumeTouchListener())
                view.buyClick = null
            } else {
                if (index == datas.size - 1) {
                    // Cards sit side by side at index*itemWidth + (index+1)*dp25, so itemWidth 515
                    // and dp25 75 give 75, 665 and 1255; only the last card adds a dp25 right
                    // margin.
                    relativeLayoutParams.setMargins(
                        itemWidth * index + (index + 1) * dp25,
                        0,
                        dp25,
                        0
                    )
                } else {
                    relativeLayoutParams.setMargins(
                        itemWidth * index + (index + 1) * dp25,
                        0,
                        0,
                        0
                    )
                }
                rl_card_parent.addView(view, relativeLayoutParams)
                // PassThroughTouchListener leaves hsv_card's normal scrolling in place.
                hsv_card.setOnTouchListener(PassThroughTouchListener())
                // The listener captures this call's datas, cardViews and products, so a later
                // bindProductCards installs new listeners on new views instead of reusing these.
                view.buyClick = object : SubscribeItemView.BuyClickListener {
                    override fun onBuyClick(data: ProductItem) {
                        // Logs a click event chosen by power_type; any other type logs nothing.
                        if (data?.power_type == 1) {
                            AgentHelper.getInstance().logEvent("subscript_detail_month_click")
                        } else if (data?.power_type == 2) {
                            AgentHelper.getInstance().logEvent("subscript_detail_month1_click")
                        } else if (data?.power_type == 6) {
                            AgentHelper.getInstance().logEvent("subscript_detail_year_click")
                        }

                        // Moves the selection to the tapped kind: each card whose power_type
                        // matches is selected and every other card is cleared, through the datas
                        // and cardViews index pairing.
                        data?.let { data ->
                            datas.forEachIndexed { index, it ->
                                if (it.power_type == data.power_type) {
                                    cardViews[index]?.updateSelection(it, true)
                                } else {
                                    cardViews[index]?.updateSelection(it, false)
                                }
                            }
                        }

                        // The callback receives the full, unfiltered products list passed to
                        // bindProductCards, not just the cards shown.
                        val product = data
                        val productItems = products
                        if (product != null) {
                            // The progress dialog is shown before the purchase starts; the
                            // remaining startPay arguments are passed through as they stand.
                            showProgressDialog()
                            PayManager.startPay(
                                product.item_id,
                                0L,
                                0L,
                                null,
                                false,
                                0,
                                this@SubscribeActivity,
                                SubscribePayCallback(
                                    this@SubscribeActivity,
                                    product,
                                    productItems
                                ),
                                true,
                                null
                            )
                        }
                    }
                }
                if (index == datas.size - 1) {
                    // Posted only from the last card, so it is scheduled once per bind and only in
                    // the purchasable state, 300ms later, with the same itemWidth and dp25 used
                    // for the margins.
                    hsv_card.postDelayed(ScrollRunnable(this, itemWidth, dp25), 300)
                }
            }
        }
    }
}
