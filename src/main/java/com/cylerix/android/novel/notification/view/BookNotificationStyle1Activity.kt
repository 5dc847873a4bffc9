/*
 * Shows a popup anchored to the top of the screen for one book passed in the launching intent,
 * filling cover, author and text views, and closes at once when the app is in the foreground.
 * Tapping the card hands the same book to SplashActivity tagged with display style 1, while the
 * close button only finishes. Every exit goes through the overridden finish, which plays a fade,
 * and onDestroy cancels the pending book notification.
 */
package com.cylerix.android.novel.notification.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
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

class BookNotificationStyle1Activity : BaseActivity() {

    override fun getContentView() = R.layout.activity_notification_book_style1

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
        // Later reads all use safe calls with empty-string fallbacks, so null fields show as blank
        // text.
        val book = intent.getParcelableExtra<BookInfo?>("LOCAL_BOOK_TANKUANG_EXTRAS_BOOK")
        if(book == null) finish()
        ImageLoader.loadRounded(this, UrlUtils.resolveUrl(book?.book_cover_thumb), AppUtils.dpToPx(this, 10)).into(findViewById<ImageView>(R.id.iv_img_style1)!!)
        // TextUtils.isEmpty treats null and empty alike, so either case shows the bundled logo
        // drawable instead of loading a URL.
        if (TextUtils.isEmpty(book?.author_avatar)) {
            findViewById<ImageView>(R.id.iv_author_head_style1)!!.setImageResource(R.drawable.ic_clice_logo)
        } else {
            ImageLoader.load(this, UrlUtils.resolveUrl(book?.author_avatar)).into(findViewById<ImageView>(R.id.iv_author_head_style1)!!)
        }
        findViewById<TextView>(R.id.tv_author_name_style1)!!.text = book?.author_nick_name ?: ""
        findViewById<TextView>(R.id.tv_book_name_style1)!!.text = book?.book_name ?: ""
        // The editor recommendation takes priority over the plain description whenever it is
        // non-empty.
        if (!TextUtils.isEmpty(book?.editor_recommend)) {
            findViewById<TextView>(R.id.tv_book_desc_style1)!!.text = book?.editor_recommend ?: ""
        } else {
            findViewById<TextView>(R.id.tv_book_desc_style1)!!.text = book?.book_desc ?: ""
        }
        findViewById<ImageView>(R.id.iv_close_style1)!!.setOnClickListener {
            finish()
        }
        // A card tap sends the book to SplashActivity under a dedicated action, with style 1 in
        // the show-style extra, and then closes the popup.
        findViewById<RelativeLayout>(R.id.ll_bg_style1)!!.setOnClickListener {
            val intent = Intent(this, SplashActivity::class.java)
            intent.action = "LOCAL_BOOK_TANKUANG_ACTION"
            intent.putExtra("LOCAL_BOOK_TANKUANG_MAIN_EXTRAS_BOOK", book)
            intent.putExtra("LOCAL_BOOK_TANKUANG_MAIN_EXTRAS_SHOW_STYLE", 1)
            this.startActivity(intent)
            finish()
        }
        // One show event is logged for each creation that passes the foreground check, with sub id
        // big1 for this style.
        AgentHelper.getInstance().logEventWithSubId("Pushpopups_Show", "Scene1", "big1")
    }


    override fun onDestroy() {
        // The book notification is cancelled on each destroy, whether the popup was closed with
        // the button or by a card tap.
        LocalPushManager.cancelBookNotification(applicationContext)
        super.onDestroy()
    }

    override fun finish() {
        // The fade is applied right after super.finish, so the close button, the card tap and the
        // foreground early return all animate the same way.
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
