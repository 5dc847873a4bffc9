/*
 * Shows a popup anchored to the top of the screen for a book passed in the launching intent,
 * adding an abbreviated read count and six randomly chosen reader avatars to the cover, title and
 * description. It finishes immediately when the app is in the foreground. A card tap forwards the
 * book to SplashActivity tagged with style 2. The overridden finish plays a fade, and onDestroy
 * cancels the book notification.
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
import java.text.DecimalFormat
import java.util.Collections

class BookNotificationStyle2Activity : BaseActivity() {
    override fun getContentView() = R.layout.activity_notification_book_style2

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
        ImageLoader.loadRounded(this, UrlUtils.resolveUrl(book?.book_cover_thumb), AppUtils.dpToPx(this, 10))
            .into(findViewById<ImageView>(R.id.iv_img_style2)!!)
        findViewById<TextView>(R.id.tv_book_name_style2)!!.text = book?.book_name ?: ""
        // The editor recommendation takes priority over the plain description whenever it is
        // non-empty. A null book leaves the text blank.
        if (!TextUtils.isEmpty(book?.editor_recommend)) {
            findViewById<TextView>(R.id.tv_book_desc_style2)!!.text = book?.editor_recommend ?: ""
        } else {
            findViewById<TextView>(R.id.tv_book_desc_style2)!!.text = book?.book_desc ?: ""
        }
        // The resource is used as a format pattern, and the abbreviated count string is
        // substituted into it below.
        val readStr = resources.getString(R.string.push_txt_readed)
        book?.run {
            // Counts strictly above one million use M, and everything else uses K, each with one
            // decimal. For example, 2,345,678 gives 2.3M, exactly 1,000,000 gives 1000.0K, and 500
            // gives 0.5K. DecimalFormat follows the default locale, so the decimal separator can
            // vary.
            if (read_count > 1000000) {
                val count = (read_count / 1000000.0).toFloat()
                val numStr = "" + DecimalFormat("0.0").format(count) + "M"
                findViewById<TextView>(R.id.tv_book_read_num_style2)!!.text = String.format(readStr, numStr)
            } else {
                val count = (read_count / 1000.0).toFloat()
                val numStr = "" + DecimalFormat("0.0").format(count) + "K"
                findViewById<TextView>(R.id.tv_book_read_num_style2)!!.text = String.format(readStr, numStr)
            }
        }
        // Six randomly picked reader avatars
        val list = arrayListOf(1,2,3,4,5,6,7,8,9,10)
        // Shuffling the distinct numbers 1 to 10 and taking the first six gives six different
        // avatars, so no face repeats within one popup.
        Collections.shuffle(list)
        // Each drawable is looked up by the name icon_head followed by the shuffled number, for
        // example icon_head7.
        findViewById<ImageView>(R.id.iv_img1_style2)!!.setImageResource(AppUtils.getDrawableId(this, "icon_head" + list[0]))
        findViewById<ImageView>(R.id.iv_img2_style2)!!.setImageResource(AppUtils.getDrawableId(this, "icon_head" + list[1]))
        findViewById<ImageView>(R.id.iv_img3_style2)!!.setImageResource(AppUtils.getDrawableId(this, "icon_head" + list[2]))
        findViewById<ImageView>(R.id.iv_img4_style2)!!.setImageResource(AppUtils.getDrawableId(this, "icon_head" + list[3]))
        findViewById<ImageView>(R.id.iv_img5_style2)!!.setImageResource(AppUtils.getDrawableId(this, "icon_head" + list[4]))
        findViewById<ImageView>(R.id.iv_img6_style2)!!.setImageResource(AppUtils.getDrawableId(this, "icon_head" + list[5]))

        findViewById<ImageView>(R.id.iv_close_style2)!!.setOnClickListener {
            finish()
        }
        // A card tap sends the book to SplashActivity under a dedicated action, with style 2 in
        // the show-style extra, and then closes the popup.
        findViewById<RelativeLayout>(R.id.ll_bg_style2)!!.setOnClickListener {
            val intent = Intent(this, SplashActivity::class.java)
            intent.action = "LOCAL_BOOK_TANKUANG_ACTION"
            intent.putExtra("LOCAL_BOOK_TANKUANG_MAIN_EXTRAS_BOOK", book)
            intent.putExtra("LOCAL_BOOK_TANKUANG_MAIN_EXTRAS_SHOW_STYLE", 2)
            this.startActivity(intent)
            finish()
        }
        // One show event is logged for each creation that passes the foreground check, with sub id
        // big2 for this style.
        AgentHelper.getInstance().logEventWithSubId("Pushpopups_Show", "Scene1", "big2")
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
