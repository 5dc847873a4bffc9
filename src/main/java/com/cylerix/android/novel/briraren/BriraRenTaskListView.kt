/*
 * Shows one task group. The constructor inflates the group layout into this view. bindTask then
 * fills the title and badge and hands the group's data to the shared adapter before attaching it
 * to the task RecyclerView. Later calls reconfigure the same adapter and replace its task list.
 * View lookups go through findCachedView, which remembers each found view by id.
 */
package com.cylerix.android.novel.briraren

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ad.manager.AdManager
import app.briraren.signin.BriraRenAdapter
import app.util.StringUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.ClickAndCompleteTask
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask
import com.cylerix.android.novel.wallet.view.data.entity.GoodTaskVPData

class BriraRenTaskListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    /**
     * Maps view ids to views already found; only non-null results are stored.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * One adapter lives for the whole view and is attached again on each bind.
     */
    val adapter: BriraRenAdapter = BriraRenAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_good_center_task_list_view, this)

    }

    /**
     * A null data gives a null title, a null status and an empty task list; task defaults to null
     * and replaces any earlier click task.
     */
    fun bindTask(data: GoodTaskVPData?, badgeNum: Int, task: ClickAndCompleteTask? = null, adShow: Boolean? = false) {
        findCachedView(R.id.tvTaskName)?.also {
            it as TextView
            it.text = data?.title
        }

        // A positive badgeNum shows the badge and writes '+' with the number into it through
        // StringUtils; zero or a negative value hides it.
        if (badgeNum > 0) {
            findCachedView(R.id.tvBriraRenBadgeNum).also {
                it as TextView
                it.visibility = View.VISIBLE
            }
            StringUtils.setTextCharInt(
                    '+',
                    badgeNum,
                    findCachedView(R.id.tvBriraRenBadgeNum) as TextView
            );
        } else {
            findCachedView(R.id.tvBriraRenBadgeNum).also {
                it as TextView
                it.visibility = View.GONE
            }
        }

        adapter.apply {
            val list = data?.dataList
            status = data?.serverInt
            // Statuses 2, 4 and 5 request the native unit id for R.string.ad_native; 3, any other
            // value and a null status use the no-argument lookup.
            adId = when (status) {
                2 -> {
                    AdManager.getNativeUnitId(R.string.ad_native)
                }
                4 -> {
                    AdManager.getNativeUnitId(R.string.ad_native)
                }
                5 -> {
                    AdManager.getNativeUnitId(R.string.ad_native)
                }
                3 -> {
                    AdManager.getNativeUnitId()
                }
                else -> {
                    AdManager.getNativeUnitId()
                }
            }

            // A fresh list is built on each call and filled from dataList when present, so the
            // adapter does not hold the caller's list.
            tasks = ArrayList<GoodTask>().also { tasks ->
                if (list != null) {
                    val size = list.size
                }
                if (list != null) {
                    tasks.addAll(list)
                }
            }

            clickTask = task
        }

        (findCachedView(R.id.rvTask) as RecyclerView?)
                ?.setAdapter(adapter)
    }

    /**
     * Returns the cached view, or else searches this view's tree with findViewById and caches a
     * hit; a missing id returns null and is searched again next time.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            val child = findViewById<View>(id)
            if (child != null) {
                viewCache[id] = child
                view = child
            }
        }
        return view
    }

}
