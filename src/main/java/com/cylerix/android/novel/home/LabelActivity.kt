/*
 * Shows the tags of one card as a list that grows only through load-more. onCreate sets colours
 * and the title, then builds the list widgets by calling showTagItems once with an empty refresh.
 * It then reads cardId from the intent and asks BookTagPresenter to load tags for it. Results come
 * back through the HomeTagView callbacks: showTagItems appends pages or shows the empty state, and
 * showErrorCode shows the error state with a retry.
 */
package com.cylerix.android.novel.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.util3.mvp.BasePresenter
import app.novel.webview.BasePresenterActivity
import app.novel.book.dialog.HomeTagView
import app.home.handlers.LabelLoadMoreListener
import app.home.handlers.LabelRefreshRunnable
import app.novel.reader.purchase.BookTagPresenter
import app.novel.home.recommend.tag.TagListAdapter
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.widget.NoDataView
import com.cylerix.android.novelcore.home.entity.HomeGroupTagItemInfo
import com.google.android.gms.common.util.CollectionUtils
import com.xnh.commonlibrary.views.lrecyclerview.ItemDecoration.DividerDecoration
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlinx.android.synthetic.main.activity_label.*

class LabelActivity : BasePresenterActivity<BasePresenter<*>>(), HomeTagView {

    // Created on the first showTagItems call and kept afterwards; it holds the tag items.
    private var adapter: TagListAdapter? = null

    // @JvmField exposes cardId as a plain public field with no getter or setter.
    @JvmField
    var cardId: Int = DEFAULT_VALUE

    companion object {
        /**
         * Used when the intent carries no cardId.
         */
        private const val DEFAULT_VALUE = 0
    }

    override fun getContentView(): Int = R.layout.activity_label

    override fun createPresenter(): BasePresenter<*> = BookTagPresenter<HomeTagView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.apply {
            statusBarColor = resources.getColor(R.color.color_bg_c1)
        }
        AppUtils.applyStatusBarStyle(this, true)

        setToolbarBackgroundColor(getResources().getColor(R.color.color_bg_c1))

        setTvTitle(getString(R.string.details_txt_tags), 20)
        setTvTitleColor(getResources().getColor(R.color.color_text_t1))

        // Runs before loading so the adapter, layout manager and divider exist; isRefresh true
        // means nothing is appended and the no-data view is left alone.
        showTagItems(emptyList(), false, true)

        // The id must be read before the presenter is asked to load tags for it.
        cardId = intent.getIntExtra("cardId", DEFAULT_VALUE)

        (presenter as BookTagPresenter<*>).loadTags(cardId)

        // Pull-to-refresh is disabled below, so further pages arrive only through this listener,
        // which is given this activity.
        rv_label.setOnLoadMoreListener(LabelLoadMoreListener(this))
    }

    // Outside a refresh, an empty list shows the no-data view only when the adapter holds no items
    // yet. A non-empty list is appended to tagItems and never replaces earlier pages. For example,
    // a first page of 10 items followed by an empty page leaves the 10 items visible.
    override fun showTagItems(list: List<HomeGroupTagItemInfo>, hasNoMore: Boolean, isRefresh: Boolean) {
        if (adapter == null) {
            adapter = TagListAdapter(this, LayoutInflater.from(this))
            val layoutManager = LinearLayoutManager(this)
            rv_label.layoutManager = layoutManager
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            // Wraps the tag adapter for LRecyclerView; items are added to the inner adapter, and
            // that adapter is the one notified.
            val mAdapter = LRecyclerViewAdapter(adapter!!)
            val divider = DividerDecoration.Builder(this)
                .setHeight(resources.getDimension(R.dimen.dp_16))
                .setColor(ContextCompat.getColor(this, R.color.transparent))
                .build()
            rv_label.addItemDecoration(divider)
            rv_label.adapter = mAdapter
            rv_label.setPullRefreshEnabled(false)
        }

        if (!isRefresh) {
            if (CollectionUtils.isEmpty(list)) {
                if (adapter?.itemCount!! <= 0) {
                    noDataView.updateState(0)
                    noDataView.visibility = View.VISIBLE
                    rv_label.visibility = View.GONE
                }
            } else {
                noDataView.visibility = View.GONE
                rv_label.visibility = View.VISIBLE
                adapter?.apply {
                    list?.let {
                        tagItems.addAll(it)
                        notifyDataSetChanged()
                    }
                }
            }
        }

        // Runs on every call, including refreshes and empty pages, to end the list's loading
        // state.
        rv_label.refreshComplete()

        // Only turns the no-more state on; false leaves an earlier true in place.
        if (hasNoMore) {
            rv_label.setNoMore(true)
        }
    }

    // Replaces the list with the error state; the retry runnable built from this activity is set
    // before the error is shown.
    override fun showErrorCode(errorCode: Int) {
        rv_label.visibility = View.GONE
        noDataView.visibility = View.VISIBLE
        noDataView.setOnClickRefresh(LabelRefreshRunnable(this))
        noDataView.showErrorState(errorCode)
    }
}
