/*
 * Shows a discounted book pack with a countdown. onCreate reads discount_id, sizes a spacer to the
 * status bar, attaches the CheapBookAdapter and observes the shared cardsData through
 * CheapListObserver. When the packbook_special_show config equals 1, it switches to alternate
 * drawables and light text. CountdownManager drives onTick with the time left, and onDestroy
 * cancels the countdown tied to tvTimeLeft. As a ResultCallback, success closes the progress
 * dialog and finishes, code 10006 opens TopUpActivity and 10010 finishes.
 */
package com.cylerix.android.novel.book.cheap

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.widget.LinearLayout
import app.util3.AppUtils as CommonUtils
import app.util3.common.callback.ResultCallback
import app.novel.webview.BaseActivity
import app.novel.analytics.AgentHelper
import app.user.account.RefreshableLiveData
import app.settings.ShowMode
import app.settings.UserSettings
import app.countdown.CheapBookAdapter
import app.countdown.CheapListObserver
import app.countdown.CountdownManager
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.TopUpActivity
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import kotlinx.android.synthetic.main.activity_cheap_list.*
import java.util.HashMap

/**
 * 打包书籍详情
 */
class CheapListActivity : BaseActivity(), CountdownManager.Callback,
    ResultCallback<Any> {
    /**
     * isNightMode is read from config once, when the activity object is built; a later config
     * change is not reflected.
     */
    @JvmField
    val adapter = CheapBookAdapter().apply {
        isNightMode = isSpecialShowEnabled()
    }
    /**
     * Stays -1 when the discount_id extra is missing.
     */
    @JvmField
    var discountId = -1L


    override fun getContentView(): Int {
        return R.layout.activity_cheap_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        discountId = intent.getLongExtra("discount_id", -1)


        initState()

        // Spans the screen width and the status bar height so the content below starts under the
        // status bar.
        statusBar.layoutParams = LinearLayout.LayoutParams(
            this.resources.displayMetrics.widthPixels,
            CommonUtils.getStatusBarHeight(this)
        )

        recyclerView?.adapter = adapter
        tvOldPrice?.paint?.isAntiAlias = true
        // Assigning flags replaces all of them, so anti-aliasing is set again alongside the
        // strike-through.
        tvOldPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // Bound to this activity's lifecycle, so the shared companion data stops reaching it after
        // destroy.
        cardsData.observe(this, CheapListObserver(this))
        AgentHelper.getInstance().logBehaviorEvent("pack_detail")

        if (isSpecialShowEnabled()) {
            ivNavigation.setBackgroundResource(R.drawable.shape_titlebar_bg_ripple_night)
            ivNavigation.imageTintMode = null
            ivNavigation.setImageResource(R.drawable.ic_svg_return)
            tvTitle.setTextColor(Color.parseColor("#E6ffffff"))
            tvBooksTotal?.setTextColor(Color.parseColor("#E6ffffff"))
            tvOldPrice?.setTextColor(Color.parseColor("#E6ffffff"))
            llBg.setBackgroundResource(R.drawable.bg_cheap_ghost_long)
        } else {
            llBg.setBackgroundResource(R.drawable.shape_bg_cheap_packet_90)
        }
    }


    override fun onStart() {
        super.onStart()

        val showMode = UserSettings.getInstance().getShowMode(this)
        // Recomputed on every start so a display-mode change made elsewhere applies when the user
        // returns.
        setStatusBarTextMode(this, showMode == ShowMode.SYSTEM, showMode == ShowMode.NIGHT)

    }

    override fun onTick(timeLeft: Long, timeStr: String?) {
        // A time left of zero or less shows the expired text instead of the timer string.
        if (timeLeft > 0) {
            tvTimeLeft?.text = timeStr
        } else {
            tvTimeLeft?.text = resources.getString(R.string.Discount_expired_button)
        }
    }

    override fun onDestroy() {
        // Stops the countdown tied to tvTimeLeft before the activity is torn down.
        CountdownManager.cancel(tvTimeLeft)
        super.onDestroy()
    }

    override fun onSuccess(data: Any?) {
        // Any success closes the dialog and leaves this screen; the data is ignored.
        closeProgressDialog()
        finish()
    }

    override fun onError(code: Int, info: String?) {
        closeProgressDialog()
        when(code) {
            10006 -> {
                // Top-up is opened with book id 0, null chapter extras and a lack-coin value of 0;
                // other error codes only close the dialog.
                val lackCoin: Long? = 0L
                startActivity(Intent( this, TopUpActivity::class.java).putExtra("bookId", 0L).putExtra("chapter_id", (null as String?)).putExtra("chapter_from", (null as String?)).putExtra("extra_lack_coin", lackCoin))
            }
            10010 -> {
                finish()
            }
        }
    }

    override fun onFinish() {
        finish()
    }

    /**
     * Cancellation does nothing here.
     */
    override fun onCancel() {}

    companion object {
        /**
         * Kept in the companion, so both holders live as long as the class is loaded and are
         * shared by every instance.
         */
        val cardsData = RefreshableLiveData(HashMap<Long, HomeCardItemInfo>())
        val discountIdData = RefreshableLiveData<Long?>(null)

        fun isSpecialShowEnabled() : Boolean {
            val value = AppUtils.getInstance().configManager?.configInfo?.packbook_special_show

            // Elvis binds tighter than ==, so this reads (parsed ?: 0) == 1: " 1 " gives true,
            // while "2", null or non-numeric text give false.
            return value?.trim()?.toIntOrNull()?:0 == 1
        }
    }
}
