/*
 * Shows a book's chapter catalog, lets the user flip its order and opens the reader at the tapped
 * chapter. The book and chapter list arrive as parcelable extras, and the activity closes at once
 * if the book is missing or the list is empty. Two lists are kept: chapters is the one on screen
 * and is reversed in place by updateChapterList, while original keeps the incoming order and is
 * what the reader receives, so onItemClick maps display positions back to it. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy; download and chapter-update
 * events redraw the adapter.
 */
package com.cylerix.android.novel.book.bookdetails.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util2.AppUtils
import app.util3.mvp.BasePresenter
import app.util3.mvp.view.BaseView
import app.util3.event.EventBus
import app.util3.event.Subscribe
import app.novel.webview.BasePresenterActivity
import app.gift.SimplePresenter
import app.novel.book.dialog.CatalogDownloadClickListener
import app.novel.book.dialog.ChapterAdapter
import app.novel.book.dialog.SortClickListener

import com.cylerix.android.novel.R
import com.cylerix.android.novel.read.view.ReadActivity
import com.cylerix.android.novelcore.book.entity.BookChapterInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean
import kotlinx.android.synthetic.main.activity_new_version_catalog.*
import java.util.ArrayList
import java.util.Collections

class CatalogNewVersionActivity : BasePresenterActivity<BasePresenter<*>>(),
        BaseView, ChapterAdapter.ChapterItemListener {

    override fun getContentView(): Int {
        return R.layout.activity_new_version_catalog
    }

    @JvmField
    var bookInfo: BookInfo? = null
    /**
     * The chapter order on screen; ChapterAdapter is given this same list, and updateChapterList
     * reverses it in place.
     */
    private var chapters: MutableList<BookChapterInfo>? = null
    /**
     * Copied in onCreate before any reversal and holding the same BookChapterInfo objects as
     * chapters, so paid flags updated through chapters are visible here too.
     */
    @JvmField
    var original: List<BookChapterInfo>? = null
    private var chapterAdapter: ChapterAdapter? = null
    /**
     * Records whether chapters is currently in reversed order; onItemClick relies on it matching
     * the real order of the list.
     */
    @JvmField
    var isReversed = false
    @JvmField
    var sortAscending = true
    /**
     * Passed unchanged to ReadActivity as extra_retain_logs_id; it stays empty when the extra is
     * absent.
     */
    private var retainLogsId = ""

    override fun createPresenter(): BasePresenter<*> {
        return SimplePresenter<Any>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before the early-exit check below; onDestroy still unregisters when
        // the activity finishes that way.
        EventBus.getDefault().register(this)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(false)
        }
        setNavigationIcon(AppUtils.getColorTintedDrawable(this, R.drawable.ic_svg_return,
                resources.getColor(R.color.color_icon_i1)))
        val statusBarColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = statusBarColor
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        setRightIconShow(true)
        setRightIcon(AppUtils.getColorTintedDrawable(this, R.drawable.ic_svg_sort,
                resources.getColor(R.color.color_icon_i1)))
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.details_txt_contents))
        if (null != intent) {
            this.retainLogsId = intent.getStringExtra("retainLogsId").orEmpty()
        }
        // Note the extra keys: the BookInfo is read from "book_id" and the chapter list from
        // "chapter_id".
        bookInfo = intent.getParcelableExtra("book_id")
        chapters = intent.getParcelableArrayListExtra("chapter_id")
        if (null == bookInfo || AppUtils.isCollectionEmpty(chapters)) {
            finish()
            return
        }
        // The ArrayList constructor copies references only, so original starts as a shallow copy
        // in the incoming order.
        original = ArrayList(chapters!!)
        chapterAdapter = ChapterAdapter(this, chapters, bookInfo)
        val layoutManager = LinearLayoutManager(this)
        rv_chapter.layoutManager = layoutManager
        layoutManager.orientation = RecyclerView.VERTICAL
        rv_chapter.adapter = chapterAdapter
        // Item taps are routed back to onItemClick on this activity.
        chapterAdapter!!.listener = this
        iv_right.setOnClickListener(SortClickListener(this))
        down_all.setOnClickListener(CatalogDownloadClickListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        //解绑
        EventBus.getDefault().unregister(this)
    }

    @Subscribe("DOWNLOAD_COMPLETE_EVENT")
    fun downLoadCompleteEvent(bookId: String) {
        // The bookId argument is not checked, so any completed download redraws the whole catalog.
        chapterAdapter!!.notifyDataSetChanged()
    }

    @Subscribe("EVENT_UPDATE_CHAPTER_INFO")
    fun updateChapterInfo(chapterList: ArrayList<BookChapterInfoBean>?) {
        if (null == chapterList) {
            return
        }
        // For each chapter on screen, the first event entry with the same non-empty chapter id
        // supplies its paid flag, and chapters with no match keep their value. The scan is nested,
        // so its cost grows with both list sizes.
        for (bookChapterInfo in chapters!!) {
            for (bookChapterInfoBean in chapterList) {
                if (!TextUtils.isEmpty(bookChapterInfoBean.getChapterId())
                        && !TextUtils.isEmpty(bookChapterInfo.chapter_id)
                        && bookChapterInfoBean.getChapterId() == bookChapterInfo.chapter_id) {
                    bookChapterInfo.paid = bookChapterInfoBean.getPaid()
                    break
                }
            }
        }
        chapterAdapter!!.notifyDataSetChanged()
    }

    fun updateChapterList(reversed: Boolean) {
        if (AppUtils.isCollectionEmpty(chapters)) {
            return
        }
        // The list is reversed on every call, so each call flips the order. The reversed argument
        // only records the resulting state and must agree with it: starting in the incoming order,
        // the first call should pass true.
        Collections.reverse(chapters)
        chapterAdapter?.run {
            // Gives the adapter the same reversed list, together with bookInfo, before redrawing.
            this.chapters = this@CatalogNewVersionActivity.chapters!!
            this.bookInfo = this@CatalogNewVersionActivity.bookInfo
            this.notifyDataSetChanged()
        }
        isReversed = reversed
    }

    override fun onItemClick(position: Int) {
        if (null != original) {
            if (original!!.size <= 0) {
                return
            }
            if (isReversed) {
                // The displayed list is reversed, map back to the original order
                val index = original!!.size - 1 - position
                // Below 550 chapters, the whole original list is sent with the intent under
                // extra_book_chapter_info; at 550 or more it is left out, and only the book,
                // position, log id and come-from value are sent.
                if (original!!.size < 550) {
                    startActivity(
                            Intent(
                                    this,
                                    ReadActivity::class.java
                            ).putExtra(
                                    "extra_retain_logs_id",
                                    this.retainLogsId
                            )
                                    .putExtra(
                                            "extra_book_info",
                                            bookInfo
                                    )
                                    .putExtra(
                                            "extra_chapter_pos",
                                            index
                                    )
                                    .putExtra("extra_come_from",
                                            10001)
                                    .putParcelableArrayListExtra(
                                            "extra_book_chapter_info",
                                            original as java.util.ArrayList<out Parcelable>?
                                    )
                    )
                } else {
                    startActivity(
                            Intent(
                                    this,
                                    ReadActivity::class.java
                            ).putExtra(
                                    "extra_retain_logs_id",
                                    this.retainLogsId
                            )
                                    .putExtra(
                                            "extra_book_info",
                                            bookInfo
                                    )
                                    .putExtra(
                                            "extra_chapter_pos",
                                            index
                                    )
                                    .putExtra("extra_come_from",
                                            10001)
                    )
                }
            } else {
                // Not reversed: display positions already match original, so position is sent
                // unchanged.
                if (original!!.size < 550) {
                    startActivity(
                            Intent(
                                    this,
                                    ReadActivity::class.java
                            ).putExtra(
                                    "extra_retain_logs_id",
                                    this.retainLogsId
                            )
                                    .putExtra(
                                            "extra_book_info",
                                            bookInfo
                                    )
                                    .putExtra(
                                            "extra_chapter_pos",
                                            position
                                    )
                                    .putExtra("extra_come_from",
                                            10001)
                                    .putParcelableArrayListExtra(
                                            "extra_book_chapter_info",
                                            original as java.util.ArrayList<out Parcelable>?
                                    )
                    )
                } else {
                    startActivity(
                            Intent(
                                    this,
                                    ReadActivity::class.java
                            ).putExtra(
                                    "extra_retain_logs_id",
                                    this.retainLogsId
                            )
                                    .putExtra(
                                            "extra_book_info",
                                            bookInfo
                                    )
                                    .putExtra(
                                            "extra_chapter_pos",
                                            position
                                    )
                                    .putExtra("extra_come_from",
                                            10001)
                    )
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
