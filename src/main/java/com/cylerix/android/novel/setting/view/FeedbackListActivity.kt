/*
 * Displays the user's feedback records as a vertical list and opens FeedbackDetailsActivity for a
 * tapped record. onCreate styles the toolbar and status bar, then posts to
 * "/feedback/getUserFeedback". The response passes through FeedbackListCallback and
 * BookListCallback to the BookListRequest presenter made by createPresenter. showFeedbackBriefs
 * and showUnreadCount are the FeedbackBriefView methods through which results reach the screen.
 */
package com.cylerix.android.novel.setting.view

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.AppUtils as UiUtils
import app.util3.mvp.BasePresenter
import app.novel.webview.BasePresenterActivity
import app.novel.api.misc.FeedbackApi
import app.novel.api.misc.FeedbackListCallback
import app.core.http.HttpClient
import app.feedback.BookListCallback
import app.feedback.BookListRequest
import app.novel.person.ui.FeedbackBriefAdapter
import app.novel.person.ui.FeedbackBriefView
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.common.entity.FeedbackBriefInfo
import com.google.android.gms.common.util.CollectionUtils
import kotlinx.android.synthetic.main.activity_feedback_list.*

/**
 * 问题反馈 列表
 */
class FeedbackListActivity : BasePresenterActivity<BasePresenter<FeedbackBriefView>>(), FeedbackBriefView {

    // Null until the first non-empty result arrives. It is replaced, not updated, on every later
    // non-empty result.
    var adapter: FeedbackBriefAdapter? = null

    override fun getContentView(): Int {
        return R.layout.activity_feedback_list
    }

    override fun showFeedbackBriefs(feedbackBriefInfos: List<FeedbackBriefInfo>) {
        // An empty result sets noDataView to state 0 and leaves the RecyclerView with no adapter.
        if (CollectionUtils.isEmpty(feedbackBriefInfos)) {
            noDataView.updateState(0)
        } else {
            // Each non-empty call builds a new adapter and layout manager, so a repeated call
            // swaps out the whole list.
            adapter = FeedbackBriefAdapter(this, feedbackBriefInfos)
            val layoutManager = LinearLayoutManager(this)
            rv_feedback_lsit.layoutManager = layoutManager
            layoutManager.orientation = RecyclerView.VERTICAL
            rv_feedback_lsit.adapter = adapter
            // A tapped row's id goes out under the key "feedbackDetailsid", so
            // FeedbackDetailsActivity must read that exact key.
            adapter?.listener = object : FeedbackBriefAdapter.OnFeedbackReadListener {
                override fun onFeedbackRead(feedbackId: Long) {
                    val intent = Intent(this@FeedbackListActivity, FeedbackDetailsActivity::class.java)
                    intent.putExtra("feedbackDetailsid", feedbackId)
                    startActivity(intent)
                }
            }
        }
    }

    override fun showUnreadCount(unreadCount: Int) {
        // The count value is not used. Any call switches noDataView to its error state with
        // argument 0.
        noDataView.showErrorState(0)
    }


    // onCreate casts presenter back to BookListRequest, so the two must change together or that
    // cast throws ClassCastException.
    override fun createPresenter(): BasePresenter<FeedbackBriefView> {
        return BookListRequest<FeedbackBriefView>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same toolbar, navigation icon and light status bar setup appears in the other
        // screens of this package.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(UiUtils.getTintedDrawable(this, R.drawable.ic_svg_return, resources.getColor(R.color.color_icon_i1)))
        val colorBg = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = colorBg//设置状态栏颜色
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1));
        AppUtils.setLightStatusBar(this, true)
        setTvTitle(resources.getString(R.string.feedback_txt_record))
        // Request the user's feedback records; the presenter receives the result
        val feedbackPresenter = presenter as BookListRequest<FeedbackBriefView>
        val feedbackApi = FeedbackApi()
        val callback = BookListCallback(feedbackPresenter)
        val fieldMap = HashMap<String, Any>()
        // fieldMap is empty, so this request sends no fields.
        HttpClient.getInstance().request("/feedback/getUserFeedback", fieldMap, FeedbackListCallback(feedbackApi, callback))
    }
}
