/*
 * Hosts a three-step flow for adding custom search conditions, swapping one step fragment at a
 * time into stepsLayout. onCreate clears the shared PelbeNorViewModel selections, sizes the
 * status-bar spacer, wires the navigation icon to StepsCloseListener and opens step 1; onDestroy
 * clears the same selections again. onStart reapplies the status-bar text mode from the user's
 * show mode. The companion logs analytics events for a PelbeNorParam.
 */
package com.cylerix.android.novel.pelbenor

import android.os.Bundle
import android.widget.LinearLayout
import app.novel.webview.BaseActivity
import app.settings.ShowMode
import app.settings.UserSettings
import app.novel.analytics.AgentHelper
import app.pelbenor.listener.PelbeNorStep1Fragment
import app.pelbenor.listener.PelbeNorStep2Fragment
import app.pelbenor.listener.PelbeNorStep3Fragment
import app.pelbenor.listener.PelbeNorViewModel
import app.pelbenor.listener.StepsCloseListener
import app.util3.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam
import kotlinx.android.synthetic.main.activity_steps.*

/**
 * 添加自定义搜索条件页面
 */
class StepsActivity : BaseActivity() {

    companion object {
        /**
         * 上报筛选事件
         */
        fun reportFilterEvents(param: PelbeNorParam) {
            // Logs exactly three behavior events per call, one each for the pay, serial and
            // word-count codes, and any code outside the listed ones falls to the matching "all"
            // event; e.g. pay 2, serial 0, word 3 log fliter_pay_pay, fliter_state_all and
            // fliter_words_50k.
            val actionPay = when (param.pay_status) {
                1 -> "fliter_pay_free"
                2 -> "fliter_pay_pay"
                else -> "fliter_pay_all"
            }
            val actionPub = when (param.serial_status) {
                1 -> "fliter_state_ongoing"
                2 -> "fliter_state_complete"
                else -> "fliter_state_all"
            }
            val actionLen = when (param.word_count) {
                1 -> "fliter_words_1-20k"
                2 -> "fliter_words_20k-50k"
                3 -> "fliter_words_50k"
                else -> "fliter_words_all"
            }
            AgentHelper.getInstance().logBehaviorEvent(actionPay)
            AgentHelper.getInstance().logBehaviorEvent(actionPub)
            AgentHelper.getInstance().logBehaviorEvent(actionLen)
        }

        /** 初始状态 */
        const val INITIAL_STATE = 0
    }

    /**
     * 显示步骤
     * @param step 步骤序号
     */
    fun showStep(step: Int) {
        // Steps 1 and 2 map to their own fragments and every other value maps to step 3, so
        // showStep(5) shows the step 3 fragment tagged "step-5".
        val fragment = when (step) {
            1 -> PelbeNorStep1Fragment()
            2 -> PelbeNorStep2Fragment()
            else -> PelbeNorStep3Fragment()
        }
        // replace removes whatever fragment stepsLayout held, so only one step shows at a time;
        // the tag carries the requested step number, not the fragment shown.
        supportFragmentManager.beginTransaction().replace(R.id.stepsLayout, fragment, "step-$step").commit()
    }

    override fun getContentView(): Int {
        return R.layout.activity_steps
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Selections live in shared PelbeNorViewModel state, so they are cleared here and in
        // onDestroy to keep one session's choices out of the next.
        PelbeNorViewModel.selectedIds.clear()
        PelbeNorViewModel.selectedTagSet.clear()
        PelbeNorViewModel.filterSelections.clear()
        initState()
        // Sizes the statusBar view to the full screen width and the system status-bar height.
        statusBar.layoutParams = LinearLayout.LayoutParams(
            resources.displayMetrics.widthPixels,
            AppUtils.getStatusBarHeight(this)
        )
        iv_navigation?.setOnClickListener(StepsCloseListener(this))
        tvTitle = null
        // Always opens at step 1, because the selections were just cleared.
        showStep(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        PelbeNorViewModel.selectedIds.clear()
        PelbeNorViewModel.selectedTagSet.clear()
        PelbeNorViewModel.filterSelections.clear()
    }

    override fun onStart() {
        super.onStart()
        // Read on every start, so a show-mode change made elsewhere takes effect when the activity
        // becomes visible again.
        val mode = UserSettings.getInstance().getShowMode(this)
        setStatusBarTextMode(this, mode === ShowMode.SYSTEM, mode === ShowMode.NIGHT)
    }
}
