/*
 * Shows the products that one selected coupon can be used on, as cards with price, coins, bonus
 * and ratio text, and starts their payment. The owner fills productItems, coupons, selectedCoupon
 * and listener, then calls for a redraw. purchase hands a PayListener to PayUtil.startPay, which
 * turns each payment outcome into analytics events, toasts, the failure dialog and
 * TopUpActionListener calls. After a successful payment check, the selected coupon is taken out of
 * the coupons list, and the listener is then told so it can redraw.
 */
package app.ui.coupon

import androidx.core.content.ContextCompat
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.novel.analytics.AgentHelper
import app.novel.misc.NovelHelper
import app.novel.misc.PayListener
import app.novel.misc.PayManager as PayUtil
import app.account.source.RemindPayDialog
import g.e.a.d.prompt.UserStatusHelper
import app.pay.google.api.PayState as PayParams
import app.pay.google.util.PayLogger
import app.util3.AppUtils
import app.util3.dialog.CenterDialogView
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.Coupon
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import app.pay.google.model.GoogleAckModel
import app.pay.google.model.PayCenterData
class TopUpAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The same list the owning CouponAdapter shows. A successful payment check removes
     * selectedCoupon from it through a MutableCollection cast, so the object passed in has to be
     * mutable underneath.
     */
    var coupons: List<Coupon>? = null
    /**
     * Its bonus is printed on every card, and it is the entry removed from coupons after a
     * successful payment check.
     */
    var selectedCoupon: Coupon? = null
    var listener: TopUpActionListener? = null
    /**
     * getItemCount reads this list directly, so the owner clears and refills it and then calls
     * notifyDataSetChanged.
     */
    val productItems: MutableList<ProductItem> = mutableListOf()

    /**
     * Looks up every card view once per holder, so binding only sets text and visibility.
     */
    open inner class TopUpViewHolder(parent: ViewGroup, @LayoutRes layoutResId: Int) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) {
        val priceText = itemView.findViewById<TextView>(R.id.tvPrice)
        val ratioText = itemView.findViewById<TextView>(R.id.tvRatio)
        val coinsText = itemView.findViewById<TextView>(R.id.tvCoins)
        val hotText = itemView.findViewById<TextView>(R.id.tvHot)
        val coinsLabelText = itemView.findViewById<TextView>(R.id.tvCoinsText)
        val bonusText = itemView.findViewById<TextView>(R.id.tvBonus)
        val partView = itemView.findViewById<View>(R.id.part1)
        val bonusMoreText = itemView.findViewById<TextView>(R.id.tv_bonus_more)
    }
    /**
     * onCreateViewHolder always returns this type whatever viewType is, so the cast in
     * onBindViewHolder holds for every row.
     */
    inner class TopUpHeaderViewHolder(parent: ViewGroup) :
        TopUpViewHolder(parent, R.layout.list_item_top_up_counpon_horizontal)


    interface TopUpActionListener {
        fun onPurchaseSucceeded()

        fun onPurchaseStarted()

        fun closeProgressDialog()
    }

    /**
     * The context is cast to Activity, so it has to be one. A null product passes a null item id.
     * The listener hears about the start before payment begins, and every later outcome arrives
     * through the callback object below.
     */
    fun purchase(ratio: ProductItem?, tab: String, context: Context) {
        AgentHelper.getInstance().logBehaviorEvent("topup_commodity_pay")
        listener?.onPurchaseStarted()
        PayUtil.startPay(
            ratio?.item_id,
            0L,
            0L,
            tab,
            false,
            1,
            context as Activity,
            object : PayListener {
                override fun onOrderCreated(string: String?) {
                    // Once the order exists, the progress indicator closes and the product id is
                    // saved for RemindPayDialog.
                    listener?.closeProgressDialog()
                    RemindPayDialog.saveProduct(ratio?.item_id)
                    AgentHelper.getInstance().logBehaviorEvent("topup_create_success")
                }

                override fun onPayStatus(params: PayParams?, status: Any?) {
                    AgentHelper.getInstance().logBehaviorEvent("topup_buy_success")
                }

                // Every error logs a fail event and closes the progress indicator before branching
                // on status, and then on subCode for the codes not handled by name.
                override fun onPayError(
                    params: PayParams?,
                    status: Int,
                    subCode: Int,
                    errorMessage: String?,
                ) {
                    AgentHelper.getInstance().logBehaviorEvent("topup_buy_fail")
                    listener?.closeProgressDialog()
                    when (status) {
                        -102 -> {
                            // Status -102 shows a toast, and status -1 posts ServerErrorRunnable
                            // to the main thread after 1500 ms.
                            ToastUtils.showToast(R.string.google_txt_pay_commodity)
                            PayLogger.log("")
                        }
                        -1 -> {
                            Handler(Looper.getMainLooper()).postDelayed(
                                ServerErrorRunnable.INSTANCE,
                                1500
                            )
                        }
                        else -> {
                            // subCode 0 shows the failure dialog, subCode 1 only logs a close
                            // event, and any other value shows the fail text plus the code, for
                            // example "<fail text>:7" for subCode 7.
                            if (subCode == 0) {
                                showFailureDialog(context)
                            } else if (1 == subCode) {
                                AgentHelper.getInstance().logBehaviorEvent("topup_buy_fail_close")
                            } else {
                                ToastUtils.showText(
                                    (context as Activity).resources.getString(R.string.google_txt_pay_fail) + ":" + subCode,
                                    Toast.LENGTH_LONG
                                )
                                PayLogger.log("")
                            }
                        }
                    }

                }

                override fun onPayResultWithMessage(
                    params: PayParams?,
                    code: Boolean,
                    data: PayCenterData?,
                    model: GoogleAckModel?,
                    orderId: String
                ) {
                    // Only logs; the later check callbacks do the follow-up work.
                    AgentHelper.getInstance().logBehaviorEvent("topup_order_check")
                }

                override fun onPayCheckError(msg: String?) {
                    listener?.closeProgressDialog()
                }

                override fun onPayCheckResult(result: PayCheckResult?) {
                    // The coupon is removed before onPurchaseSucceeded runs, so the redraw that
                    // callback triggers already sees the shorter list. A null coupons list skips
                    // the removal but still notifies.
                    if (coupons != null) {
                        (coupons as MutableCollection<Coupon?>).remove(selectedCoupon)
                    }
                    listener?.onPurchaseSucceeded()
                    AgentHelper.getInstance().logBehaviorEvent("topup_order_check_succ")
                    ToastUtils.showToast(R.string.topup_toast_successful)
                    PayLogger.log("")
                    listener?.closeProgressDialog()
                }

                // A rejected verification closes progress, logs two events and the message, and
                // shows the blocking failure dialog.
                override fun onVerifyError(code: Int, msg: String?) {
                    listener?.closeProgressDialog()
                    AgentHelper.getInstance().logBehaviorEvent("topup_order_check_fail")
                    AgentHelper.getInstance().logBehaviorEvent("topup_buy_fail_refuse")
                    PayLogger.log("" + msg)
                    showFailureDialog(context)
                }

                // Failing to create the order ends with a toast only; no dialog is shown.
                override fun onCreateOrderError(errorCode: Int, msg: String?) {
                    listener?.closeProgressDialog()

                    AgentHelper.getInstance().logBehaviorEvent("topup_create_fail")
                    ToastUtils.showToast(R.string.Charge_failtxt)
                }

                override fun onPaySuccess(
                    params: PayParams?,
                    isVip: Boolean,
                    payCenterData: PayCenterData?,
                    ackModel: GoogleAckModel?,
                ) {
                    // Writes isVip and the payment center order id to the pay log, then logs an
                    // event, shows a toast and closes progress.
                    PayLogger.log(
                        StringBuilder("string: onIggPayCenterConfirmed 失败 (SDK 李明) ")
                            .append(isVip)
                            .append("")
                            .append(payCenterData?.pcOrderId).toString()
                    )
                    AgentHelper.getInstance().logBehaviorEvent("topup_order_check_succ1")
                    ToastUtils.showToast(R.string.google_txt_pay_fail)
                    listener?.closeProgressDialog()
                }
            },
            false,
            null
        )
    }

    /**
     * A null context shows nothing. The dialog can't be dismissed by back or an outside touch,
     * only through its confirm button. Its width is set to the full screen width, with 20 dp of
     * decor padding on each side. For an Activity it is shown only while that Activity is not
     * finishing; any other context shows it at once.
     */
    fun showFailureDialog(context: Context?) {
        context?.run {
            val builder: CenterDialogView.CommonDialogBuilder =
                CenterDialogView.CommonDialogBuilder()
                    .apply {
                        this.isCancelable = false
                        this.isCanceledOnTouchOutside = false
                        this.confirmText = resources.getString(R.string.coupon_txt_window1_confirm)
                        this.message = resources.getString(R.string.topup_txt_fail)
                    }

            val baseDialog = CenterDialogView(this, builder)
            val dialog = Dialog(this, R.style.CenterDialogStyle)

            dialog.setContentView(baseDialog)
            baseDialog.setDialog(dialog)
            val window = dialog.window
            if (window != null) {
                window.decorView.setPadding(AppUtils.dpToPx(this, 20), 0, AppUtils.dpToPx(this, 20), 0)
                val lp: WindowManager.LayoutParams = window.attributes
                lp.width = resources.displayMetrics.widthPixels
                window.attributes = lp
            }
            if (context is Activity) {
                if (!context.isFinishing) {
                    dialog.show()
                }
            } else {
                dialog.show()
            }
        }
    }

    override fun getItemCount(): Int {
        return productItems.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return TopUpHeaderViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val productItem = productItems[position]

        val itemViewHolder = holder as TopUpHeaderViewHolder
        val context = itemViewHolder.itemView.context
        productItem?.run {
            // Prints the selected coupon's bonus as "+<bonus>BONUS", so a bonus of 50 gives
            // "+50BONUS" and no selected coupon gives "+nullBONUS".
            itemViewHolder.bonusMoreText.setText(StringBuilder().append('+').append(selectedCoupon?.bonus).append("BONUS").toString())
            // A product counts as first-purchase extra when its extra bonus or its extra coins are
            // above zero.
            val hasFirstExtra = first_extra_bonus.run { (this > 0 || productItem.first_extra_coins > 0) }
            itemViewHolder.priceText.text = PayUtil.formatPrice(this)
            // The coin count includes the first-purchase extra coins: 100 base plus 20 extra shows
            // "120".
            itemViewHolder.coinsText.text =
                (coins + productItem.first_extra_coins).toString()
            itemViewHolder.coinsLabelText.text = context.resources.getText(R.string.me_txt_coins).toString().toUpperCase()

            //vip bonus
            var vipBonus: Int? = first_extra_bonus + bonus

            // The shown bonus is first_extra_bonus plus bonus, and a VIP or monthly VIP also gets
            // a positive subscription_extra_bonus added: 10 + 20 + 15 shows "+45 BONUS". The line
            // is hidden unless the total is above zero.
            if ((UserStatusHelper.isAnyVip() || UserStatusHelper.isAnyMonthlyVip()) && (subscription_extra_bonus ?: 0) > 0) {
                vipBonus = vipBonus?.plus(subscription_extra_bonus ?: 0)
            }
            itemViewHolder.bonusText.text = StringBuilder().append('+').append(vipBonus).append(" ").append(context.resources.getText(R.string.me_txt_bonus).toString().toUpperCase()).toString()
            itemViewHolder.bonusText.visibility =
                if (vipBonus != null && vipBonus > 0) View.VISIBLE else View.GONE
            var vipRatioStr = ""
            val extraBonus = subscription_extra_bonus
            // The VIP suffix is built only when the subscription bonus and the coin count are both
            // positive, as "  VIP +<formatPercent result>%". The two leading spaces keep it apart
            // from the ratio text it is appended to.
            if (extraBonus != null && extraBonus > 0 && productItem.coins > 0) {
                vipRatioStr = StringBuilder("  VIP +").append(
                    NovelHelper.formatPercent(
                        extraBonus,
                        productItem.coins
                    )
                ).append('%').toString()
            }
            // A first guess at visibility. The branch without the first-purchase extra sets it
            // again from the text it actually builds.
            itemViewHolder.ratioText.visibility =
                if ((!TextUtils.isEmpty(productItem.ratio) && productItem.ratio != "") || hasFirstExtra || !TextUtils.isEmpty(
                        vipRatioStr
                    ) || UserStatusHelper.isAnyVip() ||
                    UserStatusHelper.isAnyMonthlyVip()
                )
                    View.VISIBLE
                else
                    View.GONE
            // With a first-purchase extra, the text is "<first label> +<ratio>", bolded from label
            // length + 2, so only the ratio after " +" is bold: a 5-character label starts the
            // bold at index 7.
            if (hasFirstExtra) {
                try {
                    val firstBonusText: String =
                        context.resources.getText(R.string.charge_first_short).toString()
                    val stringBuffer = StringBuffer()
                    stringBuffer.append(firstBonusText)
                    stringBuffer.append(" +")
                    stringBuffer.append(productItem.ratio)
                    stringBuffer.trim()

                    val spannableStringBuilder = SpannableStringBuilder(stringBuffer)
                    spannableStringBuilder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        firstBonusText.length + 2,
                        stringBuffer.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    if (!TextUtils.isEmpty(vipRatioStr) && (UserStatusHelper.isAnyVip() || UserStatusHelper.isAnyMonthlyVip())) {
                        val vipSpan = SpannableStringBuilder(vipRatioStr)
                        // Colours the whole VIP suffix, while the bold below starts at index 5,
                        // right after the two spaces and "VIP", so only " +<percent>%" is bold.
                        vipSpan.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_text_t5)), // the source hides this colour
                            0,
                            vipSpan.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        vipSpan.setSpan(
                            StyleSpan(Typeface.BOLD),
                            5,
                            vipSpan.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        spannableStringBuilder.append(vipSpan)
                    }
                    itemViewHolder.ratioText.text = spannableStringBuilder.trim()
                } catch (e: Exception) {
                    itemViewHolder.ratioText.text =
                        context.resources.getText(R.string.charge_first_short).toString() + (" +" + this.ratio).trim()
                    if (!TextUtils.isEmpty(vipRatioStr) && (UserStatusHelper.isAnyVip() || UserStatusHelper.isAnyMonthlyVip())) {
                        itemViewHolder.ratioText.text = (itemViewHolder.ratioText.text.toString() + vipRatioStr).trim()
                    }
                }
            } else {
                try {
                    // Without a first-purchase extra, the text is "+<ratio>" when a ratio exists,
                    // followed by the VIP suffix for VIP users. Either part can be missing.
                    val ratioBuilder = SpannableStringBuilder()
                    if (!TextUtils.isEmpty(this.ratio)) {
                        ratioBuilder.append("+" + this.ratio)
                    }
                    if (!TextUtils.isEmpty(vipRatioStr) && (UserStatusHelper.isAnyVip() || UserStatusHelper.isAnyMonthlyVip())) {
                        val spannableStringBuilder = SpannableStringBuilder(vipRatioStr)
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_text_t5)), // the source hides this colour
                            0,
                            spannableStringBuilder.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        spannableStringBuilder.setSpan(
                            StyleSpan(Typeface.BOLD),
                            5,
                            spannableStringBuilder.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )

                        ratioBuilder.append(spannableStringBuilder)
                    }
                    // Visibility follows the built text, so a VIP user with no ratio and no VIP
                    // suffix still gets the line hidden, overriding the earlier guess.
                    if (TextUtils.isEmpty(ratioBuilder))
                        itemViewHolder.ratioText.visibility = View.GONE
                    else
                        itemViewHolder.ratioText.visibility = View.VISIBLE

                    itemViewHolder.ratioText.text = ratioBuilder.trim()

                } catch (e: Exception) {
                    // A plain-text fallback with the same rules as the styled version above, used
                    // when building the spans throws.
                    var str = ""
                    if (!TextUtils.isEmpty(ratio))
                        str = StringBuilder().append('+').append(ratio).toString()

                    if (!TextUtils.isEmpty(vipRatioStr) && (UserStatusHelper.isAnyVip() || UserStatusHelper.isAnyMonthlyVip())) {
                        str = str + vipRatioStr
                    }
                    if (TextUtils.isEmpty(str))
                        itemViewHolder.ratioText.visibility = View.GONE
                    else
                        itemViewHolder.ratioText.visibility = View.VISIBLE
                    itemViewHolder.ratioText.text = str.trim()
                }
            }
        }
        // The tap target is the card's part view, not the whole card. A new listener is built on
        // each bind with this adapter, the product and the holder, so a recycled card acts on its
        // current product.
        itemViewHolder.partView.setOnClickListener(
            CouponPurchaseClickListener(
                this,
                productItem,
                itemViewHolder
            )
        )
    }
}
