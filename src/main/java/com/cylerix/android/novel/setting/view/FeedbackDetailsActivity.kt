/*
 * Shows one feedback entry with the user's text, attachment images and, once it is answered, the
 * customer-service reply. onCreate styles the toolbar, reads feedbackDetailsid from the intent and
 * posts it as feedback_id. The reply goes through FeedbackDetailsCallback and a
 * FeedbackDetailCallback built on the presenter, and the result is expected in
 * showFeedbackDetails. The header is bound with the current user's avatar, nickname, tourist flag
 * and id from UserStatusHelper.
 */
package com.cylerix.android.novel.setting.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.common.entity.FeedbackDetailsInfo

import app.util2.AppUtils as DrawableUtils
import app.util3.tools.DateUtils
import app.novel.webview.BasePresenterActivity
import app.core.http.HttpClient
import app.settings.ApiConfig
import app.novel.api.misc.FeedbackApi
import app.novel.api.misc.FeedbackDetailsCallback
import app.novel.book.dialog.ItemSpaceDecoration
import g.e.a.d.prompt.UserStatusHelper
import app.feedback.FeedbackDetailCallback
import app.feedback.FeedbackDetailRequest
import app.novel.person.ui.FeedbackDetailsView
import app.novel.person.ui.ImageAdapter
import app.util2.AppUtils

import kotlinx.android.synthetic.main.activity_feedback_details.*

class FeedbackDetailsActivity :
    BasePresenterActivity<FeedbackDetailRequest<FeedbackDetailsView>>(),
    FeedbackDetailsView {
    // Created anew on each showFeedbackDetails call.
    var feedbackAdapter: ImageAdapter? = null
    override fun createPresenter(): FeedbackDetailRequest<FeedbackDetailsView> {
        return FeedbackDetailRequest()
    }

    override fun getContentView(): Int {
        return R.layout.activity_feedback_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(DrawableUtils.getTintedDrawable(this, R.drawable.ic_svg_return, resources.getColor(R.color.color_icon_i1)))
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.feedback_txt_detail))
        val intent = intent
        // Falls back to -1 when the extra is missing and to 0 when there is no intent.
        val id = intent?.getLongExtra("feedbackDetailsid", -1L) ?: 0L
        val presenter = this.presenter as FeedbackDetailRequest<FeedbackDetailsView>
        val feedbackApi = FeedbackApi()
        val detailCallback = FeedbackDetailCallback(presenter)
        val apiUrl = ApiConfig.secondaryApiUrl
        val params = HashMap<String, Any>()
        params["feedback_id"] = id
        HttpClient.getInstance().post(
            "/feedback/getUserFeedbackByid",
            params,
            FeedbackDetailsCallback(feedbackApi, detailCallback)
        )
        // Binds the header from the signed-in user's state, not from the loaded entry.
        iv_img.bind(
            UserStatusHelper.instance.getAvatar(),
            UserStatusHelper.instance.getNickname(),
            UserStatusHelper.instance.isTourist(),
            UserStatusHelper.instance.getUserId()
        )
    }

    companion object {
        /**
         * Fallback timestamp of 0 used when a time field is null.
         */
        const val defaultValue = 0
    }

    override fun showFeedbackDetails(data: FeedbackDetailsInfo?) {
        // A null entry or add_time formats timestamp 0.
        val addTime = data?.add_time ?: defaultValue.toLong()
        time.text = DateUtils.formatDate(addTime, DateUtils.DEFAULT_FORMAT)
        var pickArray: List<String>? = null
        tv_des.text = data?.content
        // Always shows the current user's nickname as the author.
        tv_author.text = UserStatusHelper.instance.getNickname()
        // Only status 1 shows the reply and its time; any other status or a null entry hides both
        // reply views.
        if (data?.status == 1) {
            val time = data.answer_time ?: defaultValue.toLong()
            customer_service_time.text = DateUtils.formatDate(time, DateUtils.DEFAULT_FORMAT)
            tv_des_cs.text = data.answer_content
        } else {
            rv_coustom_service.visibility = View.GONE
            tv_des_cs.visibility = View.GONE
        }
        when {
            // Null or empty attach gives an empty list; otherwise it is split on commas, so
            // "a.jpg,b.jpg" yields two entries.
            TextUtils.isEmpty(data?.attach) -> {
                pickArray = ArrayList()
            }
            else -> {
                data?.attach?.let {
                    val strings = it.split(",")
                    pickArray = strings.toMutableList()
                }

            }
        }
        feedbackAdapter = ImageAdapter(this, pickArray as MutableList<String>?)
        val ll = LinearLayoutManager(this)
        rv_img.layoutManager = ll
        ll.orientation = LinearLayoutManager.HORIZONTAL
        // Each call adds another decoration to the same RecyclerView.
        rv_img.addItemDecoration(ItemSpaceDecoration(resources.getDimensionPixelSize(R.dimen.dp_20), 7))
        rv_img.adapter = feedbackAdapter
    }
}
