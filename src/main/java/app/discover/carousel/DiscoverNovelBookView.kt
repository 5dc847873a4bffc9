/*
 * Fills a book card from the bound item: title, author, description, a shortened read count, a
 * rounded cover, a watermark and a free badge. bind stores the item's book in bookInfo, and
 * reportExposure later reads it, so exposure reported before any bind has no book to use. Each
 * view is found once through findCachedView and kept in viewCache for later binds. For a non-null
 * book, exposure is reported only while its id is absent from the shared
 * ExposureRecorder.exposedBookIds set.
 */
package app.discover.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.novel.image.ImageLoader
import app.novel.misc.NovelHelper
import app.report.event.BookAbTestEvent
import app.report.event.BookExposureEvent
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.common.widget.CoverImageView
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo

class DiscoverNovelBookView(context: Context, isCompact: Boolean) : BaseCardView(context, isCompact) {
    var bookInfo: BookInfo? = null
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    companion object {
        private const val TYPE_DEFAULT = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_more, this)
    }

    override fun bind(info: HomeCardItemInfo, position: Int) {
        bookInfo = info.bookInfo

        (findCachedView(R.id.ll_more)!!.layoutParams as FrameLayout.LayoutParams).setMargins(0, 0, 0, 0)
        // The watermark is hidden only when source is exactly 3; any other value, or a null book,
        // shows it.
        if (bookInfo?.source == 3) {
            (findCachedView(R.id.iv_also_watermark) as AppCompatImageView).visibility = View.GONE
        } else {
            (findCachedView(R.id.iv_also_watermark) as AppCompatImageView).visibility = View.VISIBLE
        }
        (findCachedView(R.id.tv_novel_name) as TextView).text = bookInfo?.book_name
        (findCachedView(R.id.tv_author_name) as TextView).text = bookInfo?.author_nick_name
        (findCachedView(R.id.tv_novel_detail) as TextView).text = bookInfo?.book_desc
        // A null book or read count becomes 0 before formatting, so the count text is never empty.
        val readCount = (bookInfo?.read_count ?: 0)
        (findCachedView(R.id.tvReadCount) as TextView).text = NovelHelper.formatCountShort(readCount.toFloat())
        // 推荐书封面图
        val user = AppUtils.getInstance().account.userInfo
        // The cover loads only when the account has userInfo; otherwise this bind leaves the image
        // view untouched, so it keeps any image set earlier.
        if (user != null) {
            ImageLoader.loadRounded(context, NovelHelper.resolveUrl(bookInfo?.book_cover_thumb), context.resources.getDimension(R.dimen.dp_2).toInt())
                .into(findCachedView(R.id.iv_novel_img) as CoverImageView)
        }
        (findCachedView(R.id.ll_more) as LinearLayout).setOnClickListener(MoreClickListener(this))

        // The badge shows only when charge_start_chapter is exactly 0; a null book yields null,
        // which is not 0, so the badge is hidden.
        if (bookInfo?.charge_start_chapter == 0) {
            (findCachedView(R.id.iv_free) as ImageView).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.iv_free) as ImageView).visibility = View.GONE
        }
    }

    override fun reportExposure() {
        // The id is added to the shared set before the events are sent, so a later call for the
        // same book finds it and reports nothing.
        if (!ExposureRecorder.exposedBookIds.contains(bookInfo?.book_id)) {
            bookInfo?.let {
                ExposureRecorder.exposedBookIds.add(it.book_id)
            }

            BookAbTestEvent.reportBook(bookInfo, "bookShow", 0, 0, 0f)
            bookInfo?.let {
                BookExposureEvent.reportShow(it.book_id, "home_", 0, it.recommend_type)
            }
        }
    }

    // Looks a view up by id once and caches it
    private fun findCachedView(id: Int): View? {
        // Only found views are cached; an id that findViewById misses is looked up again on every
        // call.
        var view = viewCache[id]
        if (null == view) {
            view = findViewById(id)
            if (null != view) {
                viewCache[id] = view
            }
        }
        return view
    }
}
