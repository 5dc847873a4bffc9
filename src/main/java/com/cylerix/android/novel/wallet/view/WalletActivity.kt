/*
 * Acts as the wallet home screen. onCreate sizes the status bar spacer, sets the title, makes this
 * activity the click listener of six views and starts observing user info. onClick finds the
 * target screen by comparing the tapped view with findViewById results. The observer added in
 * onCreate is removed in onDestroy, and onStart sets the status bar text mode from the saved show
 * mode.
 */
package com.cylerix.android.novel.wallet.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.novel.webview.BaseActivity
import app.settings.ShowMode
import app.settings.UserSettings
import g.e.a.d.prompt.UserStatusHelper
import app.wallet.topup.WalletInfoObserver
import app.util3.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.bookTicket.view.BookTicketActivity

class WalletActivity : BaseActivity(), View.OnClickListener {

    override fun getContentView(): Int = R.layout.activity_wallet

    override fun onClick(view: View?) {
        // A null view can't match any branch, so the method returns early. A view that matches
        // none of the branches below does nothing.
        if (view == null) return
        when (view) {
            findViewById<RelativeLayout>(R.id.leftPart) -> {
                // Opens top-up with no book or chapter: bookId 0, both chapter strings null and a
                // lack-coin value of 0. The Long? cast stores that value as a Serializable extra,
                // not as a primitive long.
                startActivity(
                    Intent(this, TopUpActivity::class.java)
                        .putExtra("bookId", 0L)
                        .putExtra("chapter_id", null as String?)
                        .putExtra("chapter_from", null as String?)
                        .putExtra("extra_lack_coin", 0L as Long?)
                )
            }

            // Uses the same intent as the leftPart branch, so both views open an identical top-up
            // screen.
            findViewById<TextView>(R.id.btnTopUp) -> {
                startActivity(
                    Intent(this, TopUpActivity::class.java)
                        .putExtra("bookId", 0L)
                        .putExtra("chapter_id", null as String?)
                        .putExtra("chapter_from", null as String?)
                        .putExtra("extra_lack_coin", 0L as Long?)
                )
            }

            findViewById<RelativeLayout>(R.id.rightPart) -> {
                startActivity(
                    Intent().setClass(this, BookTicketActivity::class.java)
                )
            }

            findViewById<LinearLayout>(R.id.llTopUpHistory) -> {
                startActivity(
                    Intent().setClass(this, TopUpHistoryActivity::class.java)
                )
            }

            findViewById<LinearLayout>(R.id.llPurchaseHistory) -> {
                startActivity(
                    Intent().setClass(this, BookPurchaseHistoryActivity::class.java)
                )
            }

            findViewById<LinearLayout>(R.id.llGift) -> {
                startActivity(
                    Intent().setClass(this, GiftHistoryActivity::class.java)
                )
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initState()
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val statusBarHeight: Int = AppUtils.getStatusBarHeight(this)
        // The spacer gets the full screen width and the status bar height. LinearLayout params
        // assume that the statusBar view's parent is a LinearLayout.
        val layoutParams = LinearLayout.LayoutParams(screenWidth, statusBarHeight)
        findViewById<View>(R.id.statusBar).layoutParams = layoutParams
        setTvTitle(resources.getString(R.string.me_txt_wallet))

        // Any view added here also needs a branch in onClick, or taps on it are ignored.
        findViewById<RelativeLayout>(R.id.leftPart)?.setOnClickListener(this)
        findViewById<TextView>(R.id.btnTopUp)?.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rightPart)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llTopUpHistory)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llPurchaseHistory)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llGift)?.setOnClickListener(this)
        // The activity is the lifecycle owner, so WalletInfoObserver only receives updates while
        // the activity is started.
        UserStatusHelper.getUserInfoLiveData()?.observe(this, WalletInfoObserver(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every observer that has this activity as its owner.
        UserStatusHelper.getUserInfoLiveData()?.removeObservers(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        val showMode = UserSettings.getInstance().getShowMode(this)
        // The first flag is true only for SYSTEM mode and the second only for NIGHT. Any other
        // mode passes false for both.
        setStatusBarTextMode(this, showMode == ShowMode.SYSTEM, showMode == ShowMode.NIGHT)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
