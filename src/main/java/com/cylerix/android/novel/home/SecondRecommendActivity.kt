/*
 * Shows one recommended book, with its author, name, description, a tip line, a row of tag and
 * category labels and a read button. onCreate styles the toolbar, gets a BookChapterViewModel,
 * starts loadRecommendBooks and attaches handler objects, each given this activity, to the model's
 * books, errorCode, contentStatus, chapters and chapterContent LiveData. bindBookInfo fills the
 * views and rebuilds the novel_label row through addTagView and addCategoryLabel. The tip chosen
 * for each book_id is kept in two maps, so rebinding the same book shows the same text.
 * BookListAdapter turns bookList into pager pages with covers, badges and a click handler per
 * position.
 */
package com.cylerix.android.novel.home

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util3.AppUtils as DrawableUtils
import app.util3.event.Subscribe
import app.util3.tools.JsonUtils
import app.novel.webview.BaseActivity
import app.util2.AppUtils
import app.novel.analytics.AgentHelper
import app.novel.image.ImageLoader
import app.novel.misc.NovelHelper
import app.home.handlers.BookReadTipObserver
import app.home.handlers.CategoryClickListener
import app.home.handlers.CurrentBookObserver
import app.home.handlers.LoadingStateObserver
import app.home.handlers.PageSelectClickListener
import app.home.handlers.ReadTipHideObserver
import app.home.handlers.RecommendListObserver
import app.home.handlers.RecommendReadClickListener
import app.home.handlers.RecommendRefreshRunnable
import app.novel.reader.purchase.BookChapterViewModel
import app.ui.recycle.RecyclingPagerAdapter
import app.promo2.TagLabelView
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookChapterInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean
import com.google.gson.reflect.TypeToken
import androidx.lifecycle.ViewModelProvider
import kotlinx.android.synthetic.main.activity_second_recommend.*
import java.util.Random

class SecondRecommendActivity : BaseActivity() {

    /**
     * Maps book_id to an index from 0 to 2 into tvList in bindBookInfo; it is filled on the first
     * bind of a book and read on later binds.
     */
    val endLikeIndexes = HashMap<Long, Int>()
    /**
     * Maps book_id to an index from 0 to 8 into the percent array in bindBookInfo, kept the same
     * way as endLikeIndexes.
     */
    val percentIndexes = HashMap<Long, Int>()
    /**
     * Set in onCreate; addCategoryLabel dereferences it with !!, so it throws if called before
     * onCreate.
     */
    var inflater: LayoutInflater? = null
    var viewModel: BookChapterViewModel? = null

    override fun getContentView(): Int {
        return R.layout.activity_second_recommend
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(
            DrawableUtils.getTintedDrawable(
                this,
                R.drawable.ic_svg_return,
                resources.getColor(R.color.color_icon_i1)
            )
        )
        val statusColor = resources.getColor(R.color.color_bg_c1)
        getWindow().setStatusBarColor(statusColor)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.gift_txt_hotrecommend))
        inflater = LayoutInflater.from(this)
        viewModel = ViewModelProvider(this).get(BookChapterViewModel::class.java)
        // The load starts before the observers below are attached; LiveData still passes its
        // latest value to an observer once the activity is active.
        viewModel?.loadRecommendBooks()

        AgentHelper.getInstance().logBehaviorEvent("start_recommend_show")

        viewModel?.books?.observe(this, RecommendListObserver(this))
        viewModel?.errorCode?.observe(this, LoadingStateObserver(this))
        viewModel?.contentStatus?.observe(this, ReadTipHideObserver(this))
        viewModel?.chapters?.observe(this, CurrentBookObserver(this))
        viewModel?.chapterContent?.observe(this, BookReadTipObserver(this))

        // The empty-state view's refresh action goes to RecommendRefreshRunnable.
        no_data.setOnClickRefresh(RecommendRefreshRunnable(this))
    }

    var chapterInfos: List<BookChapterInfo> = ArrayList()

    @Subscribe("EVENT_TRANSITION_UPDATE_CHAPTER_INFO")
    fun updateChapterInfo(chapters: ArrayList<BookChapterInfoBean>?) {
        // A null or empty list is ignored, so the previously stored chapterInfos stay in place.
        if (chapters != null && chapters.size != 0) {
            chapterInfos = AppUtils.toChapterInfoList(chapters)
        }
    }

    /**
     * Reading this before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var currentBook: BookInfo

    fun bindBookInfo(bookInfo: BookInfo) {
        tv_author.text = bookInfo.author_nick_name
        tv_novel_name.text = bookInfo.book_name
        tv_desc.text = bookInfo.book_desc
        // Example: percentIndex 4 and index 1 give "94% " followed by the end_book_like3 string.
        val percent = arrayOf("90% ", "91% ", "92% ", "93% ", "94% ", "95% ", "96% ", "97% ", "98% ")
        val tvList = arrayOf(
            resources.getString(R.string.end_book_like2),
            resources.getString(R.string.end_book_like3),
            resources.getString(R.string.end_book_like4)
        )
        // The random tip is picked once per book and reused afterwards
        val random = Random()
        // nextInt(3) and nextInt(9) give ranges that match the sizes of tvList and percent, so the
        // lookups on tv_tip stay in bounds.
        var index = endLikeIndexes[bookInfo.book_id]
        if (index == null) {
            index = random.nextInt(3)
            endLikeIndexes[bookInfo.book_id] = index
        }
        var percentIndex = percentIndexes[bookInfo.book_id]
        if (percentIndex == null) {
            percentIndex = random.nextInt(9)
            percentIndexes[bookInfo.book_id] = percentIndex
        }
        tv_tip.text = percent[percentIndex] + tvList[index]
        val ll = findViewById<LinearLayout>(R.id.novel_label)
        // Labels from an earlier bind are cleared first, so rebinding does not stack them; the
        // safe call skips this if the layout has no novel_label.
        ll?.removeAllViews()
        val tags = bookInfo.book_tag_items
        if (tags != null && tags.size != 0) {
            // Pointed tags first, then the category label, then the remaining tags
            val inorderTags = tags.filter { tag -> tag.is_point == 1 }
            for (tag in inorderTags) {
                addTagView(tag)
            }
            if (!TextUtils.isEmpty(bookInfo.category_names)) {
                addCategoryLabel(bookInfo)
            }
            val outOrderTags = tags.filter { tag -> tag.is_point == 0 }
            for (tag in outOrderTags) {
                addTagView(tag)
            }
        } else {
            if (!TextUtils.isEmpty(bookInfo.category_names)) {
                addCategoryLabel(bookInfo)
            }
        }

        // The read button gets a new listener bound to this book each time, replacing the earlier
        // one.
        tv_read_now.setOnClickListener(RecommendReadClickListener(this, bookInfo))
    }

    fun addTagView(tag: BookTagInfo) {
        val tagView = TagLabelView(this)
        tagView.bind(tag, false)
        // The label view is built and bound in all cases but only added when tag_name is not
        // empty.
        if (!TextUtils.isEmpty(tag.tag_name)) {
            findViewById<LinearLayout>(R.id.novel_label)!!.addView(tagView)
        }
    }

    fun addCategoryLabel(bookInfo: BookInfo) {
        // Inflated against novel_label with attachToRoot false, so it gets LinearLayout params
        // without being attached; it is added at the end of the method.
        val tag = inflater!!.inflate(R.layout.tv_label_new_style, novel_label, false)
        val tv = tag.findViewById<TextView>(R.id.tv_title_home)!!
        val layoutParams = tv.layoutParams as LinearLayout.LayoutParams
        layoutParams.leftMargin = 0

        // The TypeToken keeps the generic map type for the JSON parse; category_names holds names
        // keyed by language, and a language missing from the map gives a null category, so the
        // label text is empty and the click handler gets null.
        val type = object : TypeToken<HashMap<String, String>>() {}.type
        val categories =
            JsonUtils.fromJson<HashMap<String, String>>(bookInfo.category_names, type)
        val lang = AppUtils.getAppLanguage()
        val category = categories[lang]
        tag.setOnClickListener(CategoryClickListener(this, bookInfo, category))
        tv.text = category

        findViewById<LinearLayout>(R.id.novel_label)!!.addView(tag)
    }

    /**
     * Inner class so the pages can use the activity as context and read its resources.
     */
    inner class BookListAdapter(val context: Context) : RecyclingPagerAdapter() {
        val bookList: MutableList<BookInfo> = ArrayList()

        override fun getCount(): Int {
            return bookList.size
        }

        override fun getView(position: Int, convertView: View?, container: ViewGroup?): View {
            // A recycled convertView is reused as is; only a missing one is inflated, with no
            // parent.
            val view = convertView ?: LayoutInflater.from(this@SecondRecommendActivity).inflate(R.layout.item_transition_novel_scroll, null)
            view.tag = position
            val info = bookList[position]
            view.findViewById<ImageView>(R.id.iv_free)?.apply {
                // The free badge shows only when charge_start_chapter is 0; the watermark is
                // hidden only for source 3.
                visibility = if (info.charge_start_chapter == 0) View.VISIBLE else View.GONE
            }
            view.findViewById<ImageView>(R.id.watermark)?.apply {
                visibility = if (info.source == 3) View.GONE else View.VISIBLE
            }
            val imageView = view.findViewById<View>(R.id.novelImg) as ImageView
            // The cover is loaded only when a config is present; otherwise a recycled view keeps
            // the image it already had.
            if (AppUtils.getInstance().getConfigManager().getConfig() != null) {
                val cover = NovelHelper.resolveUrl(info.book_cover_thumb)
                val radius = resources.getDimension(R.dimen.dp_6).toInt()
                ImageLoader.loadRounded(this@SecondRecommendActivity, cover, radius)
                        .into(imageView)
            }
            // Each page's click handler is built with the activity and that page's position.
            view.setOnClickListener(PageSelectClickListener(this@SecondRecommendActivity, position))
            return view
        }
    }

    companion object {
        const val defaultIndex = 0
    }

}
