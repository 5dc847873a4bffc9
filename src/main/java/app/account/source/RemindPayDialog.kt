/*
 * Non-cancelable dialog that offers a cached product with a countdown, keyed by the current user
 * id. saveProduct stores the product found in a JSON string in shared preferences, and the dialog
 * loads it when constructed, so saving must happen before the dialog is created.
 * getRemainingSeconds records the first show time and counts a five-minute window from it across
 * dialog instances. When the timer ends, or on dismiss, the countdown stops and the dialog closes.
 * Buy and the two cancel controls go to listeners that receive this dialog.
 */
package app.account.source

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.cylerix.android.novel.R
import com.cylerix.android.novel.discover.view.CountTimeView
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.novel.misc.PayManager
import app.util2.AppUtils
import app.novel.analytics.AgentHelper
import app.core.CoreModule
import app.discover.carousel.CountDownFun
import g.e.a.d.prompt.UserStatusHelper
import app.promo.CountdownTimer
import app.util3.log.AppLog
import app.util3.tools.SharedPrefs

import java.util.Objects

class RemindPayDialog(val fromBackPress: Boolean = false): AppCompatDialogFragment() {
    companion object {
        const val DEFAULT_STYLE = 0

        /**
         * A null or empty string stores an empty value, which loadCachedProduct then reads as no
         * product.
         */
        fun saveProduct(jsonStr: String?) {
            if (!TextUtils.isEmpty(jsonStr)) {
                Objects.requireNonNull(CoreModule.getInstance())
                SharedPrefs.getInstance(AppUtils.appContext).putString("KEY_PRODUCT_ITEM_20210525${UserStatusHelper.userId}", Gson().toJson(PayManager.findProduct(jsonStr)))
            } else {
                Objects.requireNonNull(CoreModule.getInstance())
                SharedPrefs.getInstance(AppUtils.appContext).putString("KEY_PRODUCT_ITEM_20210525${UserStatusHelper.userId}", "")
            }
        }

        fun loadCachedProduct(): ProductItem? {
            Objects.requireNonNull(CoreModule.getInstance())
            val jsonStr = SharedPrefs.getInstance(AppUtils.appContext).getString("KEY_PRODUCT_ITEM_20210525${UserStatusHelper.userId}")
            if (!TextUtils.isEmpty(jsonStr)) {
                return Gson().fromJson<ProductItem>(jsonStr, object : TypeToken<ProductItem>() {}.type)
            }
            return null
        }

        /**
         * The first call, when no show time is stored, saves the current time and returns 300.
         * Later calls subtract whole elapsed seconds, so a show 120.5 s ago gives 180 and one 400
         * s ago gives -100. The result is not clamped here.
         */
        fun getRemainingSeconds(): Long {
            val lastShowTime = getLastShowTime()
            var seconds = 0L
            if (0L == lastShowTime) {
                Objects.requireNonNull(CoreModule.getInstance())
                SharedPrefs.getInstance(AppUtils.appContext).putLong("KEY_SHOW_REMIND_20210430${UserStatusHelper.userId}", System.currentTimeMillis())
                seconds = 300L
            } else {
                seconds = 300L - Math.max((System.currentTimeMillis() - lastShowTime), 0L) / 1000
            }
            AppLog.debug("abc", "催付弹窗，查询倒计时时间(秒) $seconds")
            return seconds;
        }

        /**
         * Returns 0 when nothing is stored for the current user.
         */
        fun getLastShowTime(): Long {
            Objects.requireNonNull(CoreModule.getInstance())
            return SharedPrefs.getInstance(AppUtils.appContext)
                    .getLong("KEY_SHOW_REMIND_20210430${UserStatusHelper.userId}", 0L)
        }
    }

    /**
     * Loaded once per instance at construction, so a later saveProduct does not change an existing
     * dialog.
     */
    @JvmField
    var product: ProductItem? = loadCachedProduct()

    override fun dismiss() {
        // Skipped when the view no longer exists. Stopping the
        // timer first keeps it from running on after the dialog closes.
        view?.findViewById<CountTimeView>(R.id.ct_time)?.countDown?.stop()
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CenterDialogAppCompatStyle)
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside taps no longer close the dialog.
        setCancelable(false)
        return inflater.inflate(R.layout.dialog_remind_pay, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Logged on every view creation, before the view is filled.
        AgentHelper.getInstance().logBehaviorEvent("charge_urge_show")

        super.onViewCreated(view, savedInstanceState)
        // extra_bonus is shown on its own and is also added to the struck-through original total
        // below.
        val bonus = product?.extra_bonus ?: 0
        requireView()?.findViewById<TextView>(R.id.tv_extra)?.text = "${bonus}"
        requireView()?.findViewById<TextView>(R.id.tvPrice)?.text = "${product?.currency} ${product?.price}"

        // Missing fields count as 0, so a null product shows 0 coins and hides the bonus line.
        val cost = (product?.coins ?: 0) + (product?.first_extra_coins ?: 0)
        val gift = (product?.bonus ?: 0) + (product?.first_extra_bonus ?: 0)

        requireView()?.findViewById<AppCompatTextView>(R.id.tvCoins)?.text = "${cost}"
        if (gift > 0) {
            requireView().findViewById<AppCompatTextView>(R.id.tvBouns)!!.visibility = View.VISIBLE
            requireView()?.findViewById<AppCompatTextView>(R.id.tvBouns)?.text = "   +   ${gift}"
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvBouns)!!.visibility = View.GONE
        }
        // Example: 100 coins + 20 first extra coins, 25 + 5 bonus and 50 extra bonus give 200,
        // shown as 2.0 after the currency and struck through.
        val all = cost + gift + bonus
        requireView().findViewById<TextView>(R.id.tvOriginPrice)!!.text = "${product?.currency} ${all / 100f}"
        requireView().findViewById<TextView>(R.id.tvOriginPrice)!!.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        this.requireView()?.findViewById<TextView>(R.id.btnBuy)?.setOnClickListener(ChargeClickListener(this@RemindPayDialog))
        this.requireView()?.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener(ChargeCancelClickListener(this@RemindPayDialog))
        this.requireView()?.findViewById<AppCompatImageView>(R.id.iv_close)?.setOnClickListener(ChargeCancelClickListener(this@RemindPayDialog))

        // 初始化倒计时
        var remainingTime = getRemainingSeconds()
        // A window that has already run out still starts a 1-second timer, so onTimeUp fires and
        // closes the dialog almost at once.
        remainingTime = Math.max(1L, remainingTime)
        val mCountDownView = requireView().findViewById<CountTimeView>(R.id.ct_time)!!
        // An existing CountdownTimer on the view is reused and restarted rather than replaced.
        if (mCountDownView.countDown == null) {
            mCountDownView.countDown = CountdownTimer(mCountDownView)
        }
        mCountDownView.countDown?.start(remainingTime * 1000)
        val countTimeView = requireView().findViewById<CountTimeView>(R.id.ct_time)
        // onTimeUp dismisses the dialog, and dismissing also stops the timer.
        countTimeView?.countDownFun = (object : CountDownFun(){
            override fun onTimeUp() {
                AppLog.debug("abc", "催付弹窗，定时器 5 分钟到了")
                this@RemindPayDialog.dismiss()
            }
        });
        countTimeView?.setBackgroud(5)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // An IllegalStateException from showing is swallowed, leaving the dialog unshown.
        try {
            super.show(manager, tag)
        } catch (ignored: IllegalStateException) {
        }
    }

}
