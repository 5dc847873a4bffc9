/*
 * Shows an explanation screen whose text is a format string filled with four month labels: the
 * current month and the three before it, each from `TimeFormatter.formatRolledMonth` with offsets
 * 0 to -3.
 */
package com.cylerix.android.novel.account.view

import android.os.Bundle

import com.cylerix.android.novel.R

import app.novel.webview.BaseActivity
import app.novel.misc.TimeFormatter
import app.util2.AppUtils

import kotlinx.android.synthetic.main.activity_exp_get_intro.*

class ExpGetIntroActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_exp_get_intro
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.lv_exp_how))

        val thisMonth = TimeFormatter.formatRolledMonth(0)
        val monthDec1 = TimeFormatter.formatRolledMonth(-1)
        val monthDec2 = TimeFormatter.formatRolledMonth(-2)
        val monthDec3 = TimeFormatter.formatRolledMonth(-3)
        // The labels are passed newest first, matching the order of the placeholders in
        // `lv_time_describe`.
        tvExpGetIntro.text = getString(R.string.lv_time_describe, thisMonth, monthDec1, monthDec2, monthDec3)
    }
}
