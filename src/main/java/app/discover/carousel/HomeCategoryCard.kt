/*
 * Shows a home card with a title, an optional subtitle and a horizontal RecyclerView of
 * categories. bind stores the card info and fills the views. It reuses a single CategoryAdapter,
 * item decoration and layout manager across rebinds. trackExposure logs a "show" event at most
 * once per card id, using the set DiscoverFragment.idsThird that all cards share. A category click
 * logs a "click" event and opens BookCategoryActivity. All view lookups go through findCachedView.
 */
package app.discover.carousel

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.novel.person.ui.SpacingItemDecoration
import app.discover.adapter.CategoryAdapter
import app.novel.analytics.AgentHelper
import app.novel.misc.NovelHelper
import app.report.event.ModuleActionEvent
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo

class HomeCategoryCard(context: Context, isVip: Boolean) : BaseCardView(context, isVip) {
    var categoryAdapter: CategoryAdapter? = null
    private var cardInfo: HomeCardItemInfo? = null

    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * This memoizes findViewById by id. A null result is not stored, so a missing view is looked
     * up again on every call.
     */
    fun findCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_category, this)
        // The title colour is set here, once, from the isVip flag the card was built with.
        NovelHelper.setVipTextColor1(findCachedView(R.id.title) as TextView, context, isVip)
    }

    override fun trackExposure() {
        // cardInfo is null until bind runs, so exposure tracked before the first bind logs
        // nothing.
        cardInfo?.let { info ->
            if (!DiscoverFragment.idsThird.contains(info.cardId.toLong())) {
                // The id is recorded before the event is sent, so later calls for the same card
                // id, from this card or any other, skip logging.
                DiscoverFragment.idsThird.add(info.cardId.toLong())
                val event = ModuleActionEvent()
                event.moduleType = "home"
                event.moduleId = info.cardId.toString()
                event.title = info.cardName
                event.category = "card"
                event.action = "show"
                event.tabName = pageName
                AgentHelper.getInstance().logIggEvent(event)
            }
        }
    }

    override fun bind(info: HomeCardItemInfo, position: Int) {
        cardInfo = info
        (findCachedView(R.id.title) as TextView).text = info.cardName
        // TextUtils.isEmpty treats null as empty, so either case hides the subtitle.
        if (TextUtils.isEmpty(info.subheadName)) {
            (findCachedView(R.id.tv_title2_category) as TextView).visibility = View.GONE
        } else {
            (findCachedView(R.id.tv_title2_category) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.tv_title2_category) as TextView).text = info.subheadName
        }
        // The adapter is created only on the first bind and kept afterwards.
        if(categoryAdapter == null){
            categoryAdapter = CategoryAdapter(context, isVip)
        }
        // The listener is replaced on every bind, so a click reports the info from the most recent
        // bind.
        categoryAdapter?.listener=object :CategoryAdapter.OnCategoryClickListener{
            override fun onCategoryClick(categoryIndex: Int, bookCategoryInfo: List<BookCategoryListInfo?>?) {

                var event = ModuleActionEvent()
                event.moduleType = "home"
                event.moduleId = info.cardId.toString()
                event.title = info.cardName
                event.category = "card"
                event.action = "click"
                event.tabName = pageName
                AgentHelper.getInstance().logIggEvent(event)


                // With a null category list, only the click event is logged. Any exception from
                // the cast to MutableList or from starting the activity is caught and ignored.
                if (bookCategoryInfo != null) {
                    try {
                        BookCategoryActivity.start(context, categoryIndex, bookCategoryInfo as MutableList<BookCategoryListInfo>)

                    } catch (e: Exception) {
                    }
                }
            }

        }

        // The spacing decoration is added only when the list has none, so rebinding does not stack
        // extra spacing.
        if ((findCachedView(R.id.rv_category) as RecyclerView).itemDecorationCount <= 0) {
            (findCachedView(R.id.rv_category) as RecyclerView).addItemDecoration(
                SpacingItemDecoration(
                    context.resources.getDimension(R.dimen.dp_20).toInt(),
                    context.resources.getDimension(R.dimen.dp_20).toInt()
                )
            )
        }
        // The layout manager is created and attached once, on the first bind.
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            (findCachedView(R.id.rv_category) as RecyclerView).layoutManager = layoutManager
        }
        // The adapter's data is updated before the adapter is assigned to the list again on each
        // bind.
        categoryAdapter?.info = info.bookCategoryInfo
        (findCachedView(R.id.rv_category) as RecyclerView).adapter = categoryAdapter
        (findCachedView(R.id.rv_category) as RecyclerView).isNestedScrollingEnabled = false

    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * This stays null until the first bind creates the horizontal manager.
     */
    private var layoutManager: LinearLayoutManager? = null
}
