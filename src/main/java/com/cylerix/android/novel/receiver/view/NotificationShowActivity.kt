/*
 * Shows an activity whose window is pinned to the top of the screen and sized taller than the
 * screen. It fades in and out, ignores outside touches for closing, and finishes itself as soon as
 * it is paused. FLAG_NOT_TOUCH_MODAL lets touches outside the window pass through to what lies
 * behind it.
 */
package com.cylerix.android.novel.receiver.view

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import com.cylerix.android.novel.R

import app.util3.AppUtils as UiUtils
import app.util3.AppUtils as ScreenInsets
import app.novel.webview.BaseActivity

class NotificationShowActivity : BaseActivity() {


    override fun getContentView(): Int {
        return R.layout.activity_notification_show
    }


    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        // The window is set up before super.onCreate. Width -1 is MATCH_PARENT. Height is screen
        // height + top inset + the system navigation_bar_height dimen (0 if the resource is not
        // found) + 100, for example 2000 + 80 + 120 + 100 = 2300.
        window.setLayout(
            -1,
            UiUtils.getScreenHeight(this) + ScreenInsets.getTopInset(this) + resources.run {
                val resourceId = getIdentifier("navigation_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    getDimensionPixelSize(resourceId)
                } else 0
            } + 100
        )
        window.setGravity(Gravity.TOP)
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.transparent)
        setFinishOnTouchOutside(false)
    }

    override fun onPause() {
        super.onPause()
        // The guard skips finish when pausing was itself caused by finishing or destruction.
        if (!isFinishing && !isDestroyed)
            finish()
    }

}
