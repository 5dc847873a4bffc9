/*
 * Shows a popup anchored to the top of the screen for a book passed in the launching intent, with
 * cover, description, an abbreviated read count and, for books ranked one to ten, a ranking badge.
 * It finishes immediately when the app is in the foreground. A card tap forwards the book to
 * SplashActivity tagged with style 3. The overridden finish plays a fade, and onDestroy cancels
 * the book notification.
 */
package com.cylerix.android.novel.notification.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.novel.analytics.AgentHelper
import app.novel.webview.BaseActivity
import app.main.AppSession
import app.novel.image.ImageLoader
import app.notify.LocalPushManager
import app.novel.misc.NovelHelper as UrlUtils
import app.util3.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.home.SplashActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import java.text.DecimalFormat

class BookNotificationStyle3Activity : BaseActivity() {

    override fun getContentView() = R.layout.activity_notification_book_style3

    override fun onCreate(savedInstanceState: Bundle?) {
        // Gravity is set on the window before the base onCreate runs, placing the popup window at
        // the top of the screen.
        this.window.setGravity(Gravity.TOP)
        super.onCreate(savedInstanceState)
        // The popup is not shown while the app is in the foreground
        if (AppSession.isForeground()) {
            finish()
            return
        }
        val book = intent.getParcelableExtra<BookInfo?>("LOCAL_BOOK_TANKUANG_EXTRAS_BOOK")
        if(book == null) finish()
        ImageLoader.loadRounded(this, UrlUtils.resolveUrl(book?.book_cover_thumb), AppUtils.dpToPx(this, 10)).into(
            findViewById<ImageView>(R.id.iv_img_style3)!!
        )
        // The editor recommendation takes priority over the plain description whenever it is
        // non-empty. A null book leaves the text blank.
        if (!TextUtils.isEmpty(book?.editor_recommend)) {
            findViewById<TextView>(R.id.tv_book_desc_style3)!!.text = book?.editor_recommend ?: ""
        } else {
            findViewById<TextView>(R.id.tv_book_desc_style3)!!.text = book?.book_desc ?: ""
        }
        // The resource is a format pattern that receives the abbreviated count string.
        val readStr = resources.getString(R.string.push_txt_readed)
        book?.run {
            // Counts strictly above one million use M, and the rest use K, each with one decimal.
            // For example, 3,500,000 gives 3.5M, 1,000,000 gives 1000.0K, and 12,000 gives 12.0K.
            // DecimalFormat follows the default locale for the decimal separator.
            if (read_count > 1000000) {
                val count = (read_count / 1000000.0).toFloat()
                val numStr = "" + DecimalFormat("0.0").format(count) + "M"
                findViewById<TextView>(R.id.tv_book_read_num_style3)!!.text = String.format(readStr, numStr)
            } else {
                val count = (read_count / 1000.0).toFloat()
                val numStr = "" + DecimalFormat("0.0").format(count) + "K"
                findViewById<TextView>(R.id.tv_book_read_num_style3)!!.text = String.format(readStr, numStr)
            }
        }
        // The ranking badge is only shown for the top ten
        if ((book?.ranking ?: 0) > 0) {
            // Only ranks 1 to 10 show the badge with its number and tv_read, hiding tv_read_sub.
            // Rank 3 shows 3, while rank 15 goes to the inner else branch.
            if ((book?.ranking ?: 0) <= 10) {
                findViewById<RelativeLayout>(R.id.rl_ranking_style3)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_read_style3)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_read_sub_style3)!!.visibility = View.GONE
                book?.run {
                    val rankStr = ranking.toString()
                    findViewById<TextView>(R.id.tv_ranking_style3)!!.text = rankStr
                }
            } else {
                // INVISIBLE keeps the badge's space in the layout, while the two read labels swap
                // with GONE and VISIBLE.
                findViewById<RelativeLayout>(R.id.rl_ranking_style3)!!.visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_read_style3)!!.visibility = View.GONE
                findViewById<TextView>(R.id.tv_read_sub_style3)!!.visibility = View.VISIBLE
            }
        } else {
            findViewById<RelativeLayout>(R.id.rl_ranking_style3)!!.visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_read_style3)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tv_read_sub_style3)!!.visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.iv_close_style3)!!.setOnClickListener {
            finish()
        }
        // A card tap sends the book to SplashActivity under a dedicated action, with style 3 in
        // the show-style extra, and then closes the popup.
        findViewById<RelativeLayout>(R.id.ll_bg_style3)!!.setOnClickListener {
            val intent = Intent(this, SplashActivity::class.java)
            intent.action = "LOCAL_BOOK_TANKUANG_ACTION"
            intent.putExtra("LOCAL_BOOK_TANKUANG_MAIN_EXTRAS_BOOK", book)
            intent.putExtra("LOCAL_BOOK_TANKUANG_MAIN_EXTRAS_SHOW_STYLE", 3)
            this.startActivity(intent)
            finish()
        }
        // One show event is logged for each creation that passes the foreground check, with sub id
        // big3 for this style.
        AgentHelper.getInstance().logEventWithSubId("Pushpopups_Show", "Scene1", "big3")
    }


    override fun onDestroy() {
        // The book notification is cancelled on each destroy, whether the popup was closed with
        // the button or by a card tap.
        LocalPushManager.cancelBookNotification(applicationContext)
        super.onDestroy()
    }

    override fun finish() {
        // The fade is applied right after super.finish, so every exit path, including the
        // foreground early return, animates the same way.
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
