/*
 * Shows the automatic FAQ list with entry points to the user's feedback records and to a new
 * feedback. onCreate styles the toolbar, registers with EventBus and posts an empty parameter map
 * to the FAQ endpoint. The reply goes through FeedbackListCallback and ReplyListCallback built on
 * the presenter, and the list is expected in showFeedbackList. It also asks UserStatusHelper for
 * fresh feedback state and observes hasFeedback with a RedDotObserver tied to this activity's
 * lifecycle.
 */
package com.cylerix.android.novel.setting.view

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.common.entity.Feedbackdata

import app.util3.AppUtils as DrawableUtils
import app.util3.event.EventBus
import app.novel.webview.BasePresenterActivity
import app.core.http.HttpClient
import app.settings.ApiConfig
import app.novel.api.misc.FeedbackApi
import app.novel.api.misc.FeedbackListCallback
import g.e.a.d.prompt.UserStatusHelper
import app.feedback.ReplyListCallback
import app.feedback.ReplyListRequest
import app.novel.person.ui.FeedbackEntryClickListener
import app.novel.person.ui.FeedbackFaqAdapter
import app.novel.person.ui.FeedbackListClickListener
import app.novel.person.ui.FeedbackListView
import app.novel.person.ui.RedDotObserver
import app.novel.person.ui.SpacingItemDecoration
import app.util2.AppUtils

import kotlinx.android.synthetic.main.activity_feedback_faq.*

class FeedbackFAQActivity : BasePresenterActivity<ReplyListRequest<FeedbackListView>>(),
    FeedbackListView {
    var feedbackAdapter: FeedbackFaqAdapter? = null
    override fun createPresenter(): ReplyListRequest<FeedbackListView> {
        return ReplyListRequest()
    }

    override fun getContentView(): Int {
        return R.layout.activity_feedback_faq
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(DrawableUtils.getTintedDrawable(this, R.drawable.ic_svg_return, resources.getColor(R.color.color_icon_i1)))
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.ban_feed))
        // Paired with the unregister in onDestroy so the bus drops this activity when it is
        // destroyed.
        EventBus.getInstance().register(this)
        val presenter = this.presenter as ReplyListRequest<FeedbackListView>
        val feedbackApi = FeedbackApi()
        val replyListCallback = ReplyListCallback(presenter)
        val apiUrl = ApiConfig.secondaryApiUrl
        val params = HashMap<String, Any>()
        // The FAQ request sends no parameters.
        HttpClient.getInstance().post(
            "/feedback/getAutoFeedback",
            params,
            FeedbackListCallback(feedbackApi, replyListCallback)
        )
        ll_feedback_record.setOnClickListener(FeedbackListClickListener(this))
        ll_feedback.setOnClickListener(FeedbackEntryClickListener(this))
        // Requests fresh state before observing; the observer is bound to this activity and stops
        // with it.
        UserStatusHelper.instance.requestFeedback()
        UserStatusHelper.hasFeedback.observe(this, RedDotObserver(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
    }

    companion object {
        const val defaultValue = 0
    }

    override fun showFeedbackList(dataBeans: List<Feedbackdata>?) {
        // A null list leaves the RecyclerView without an adapter.
        if (dataBeans == null) return
        feedbackAdapter = FeedbackFaqAdapter(this, dataBeans)
        val ll = LinearLayoutManager(this)
        rv_feedback.layoutManager = ll
        ll.orientation = LinearLayoutManager.VERTICAL
        // The decoration receives the item count, so five entries pass 5 along with the 13dp
        // spacing.
        rv_feedback.addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.dp_13), dataBeans.size))
        rv_feedback.adapter = feedbackAdapter
    }
}
