/*
 * Shows one FAQ entry and lets the user mark it as helpful or not. onCreate reads the id from the
 * "feedbackId" extra and posts /feedback/getAutoFeedbackByid through HttpClient, with a
 * FaqDetailsCallback built around the FeedbackLikeRequest presenter receiving the result.
 * showFaqDetails fills in the question (picked by app language from a JSON map), the answer and
 * the picture. It then sets the highlight from like_flag and attaches the option listeners last,
 * passing them this activity. selectHelpful and selectUnhelpful mirror each other and restyle both
 * options together; showLoading and showLoadFailed reuse them.
 */
package com.cylerix.android.novel.setting.view

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.common.entity.FAQDetailsInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition

import app.util3.AppUtils as UiUtils
import app.util3.mvp.BasePresenter
import app.util3.tools.JsonUtils
import app.novel.api.misc.FaqDetailsCallback
import app.feedback.FeedbackLikeRequest
import app.novel.api.misc.ApiCallback
import app.novel.api.misc.FeedbackApi
import app.core.http.HttpClient
import app.novel.json.StringMapTypeToken
import app.novel.misc.NovelHelper
import app.novel.person.ui.FaqDetailsView
import app.novel.person.ui.FaqOptionOneClickListener
import app.novel.person.ui.FaqOptionZeroClickListener
import app.novel.webview.BasePresenterActivity
import app.settings.ApiConfig
import app.util2.AppUtils

import kotlinx.android.synthetic.main.activity_faq_details.*

class FAQDetailsActivity : BasePresenterActivity<BasePresenter<*>>(), FaqDetailsView {

    // @JvmField exposes faqId and the click timestamps as plain public fields, with no getters or
    // setters.
    @JvmField
    var faqId = 0L
    // Last accepted taps on "helpful" (one) and "not helpful" (zero), for the 1 s guard.
    @JvmField
    var lastOptionOneClickTime = 0L
    @JvmField
    var lastOptionZeroClickTime = 0L

    override fun createPresenter(): BasePresenter<*> {
        return FeedbackLikeRequest<FaqDetailsView>()
    }

    override fun getContentView(): Int {
        return R.layout.activity_faq_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(
            UiUtils.getTintedDrawable(
                this,
                R.drawable.ic_svg_return,
                resources.getColor(R.color.color_icon_i1)
            )
        )
        val statusBarColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = statusBarColor
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.feedback_txt_question_detail))
        // faqId becomes -1 when the extra is absent and 0 only when the intent itself is null.
        // That value is sent as feedback_id either way.
        faqId = intent?.getLongExtra("feedbackId", -1L)?:0L
        // Request the FAQ details; the result is delivered to the presenter
        val presenter = this.presenter as FeedbackLikeRequest<FaqDetailsView>
        val feedbackApi = FeedbackApi()
        val detailsCallback = FaqDetailsCallback(presenter)
        val baseUrl = ApiConfig.primaryApiUrl
        // The request carries only feedback_id. ApiCallback pairs the FeedbackApi with the details
        // callback for the response.
        val params = HashMap<String, Any>()
        params["feedback_id"] = faqId
        HttpClient.getInstance().request("/feedback/getAutoFeedbackByid", params, ApiCallback(feedbackApi, detailsCallback))
    }

    // A failed load paints the unhelpful state and showLoading paints the helpful one, so both
    // reuse the selection styling instead of a separate view.
    override fun showLoadFailed() {
        selectUnhelpful()
    }

    // Highlights unhelpful with color_text_t7 and its selected background while resetting helpful
    // to shape_bg_help with i3/t3 colours. selectHelpful does the mirror image with color_bg_c6,
    // so calling either one clears the other.
    fun selectUnhelpful(){
        tv_unhelpful.setTextColor(ContextCompat.getColor(this, R.color.color_text_t7))
        iv_unhelpful.setImageDrawable(UiUtils.getTintedDrawable(this, R.drawable.ic_svg_unhelpful2, resources.getColor(R.color.color_text_t7)))
        ll_unhelpful.setBackgroundResource(R.drawable.shape_bg_unhelpful_select)
        ll_helpful.setBackgroundResource(R.drawable.shape_bg_help)
        iv_helpful.setImageDrawable(UiUtils.getTintedDrawable(this, R.drawable.ic_svg_helpful, resources.getColor(R.color.color_icon_i3)))
        tv_helpful.setTextColor(ContextCompat.getColor(this, R.color.color_text_t3))
    }

    fun selectHelpful() {
        iv_helpful.setImageDrawable(UiUtils.getTintedDrawable(this, R.drawable.ic_svg_helpful2, resources.getColor(R.color.color_bg_c6)))
        ll_helpful.setBackgroundResource(R.drawable.shape_bg_helpful_select)
        tv_helpful.setTextColor(ContextCompat.getColor(this, R.color.color_bg_c6))
        ll_unhelpful.setBackgroundResource(R.drawable.shape_bg_help)
        iv_unhelpful.setImageDrawable(UiUtils.getTintedDrawable(this, R.drawable.ic_svg_unhelpful, resources.getColor(R.color.color_icon_i3)))
        tv_unhelpful.setTextColor(ContextCompat.getColor(this, R.color.color_text_t3))
    }

    override fun showLoading() {
        selectHelpful()
    }

    // info may be null. In that case the question is "", the answer is null, imgUrl is "" and
    // neither flag matches, so only the icons are reset.
    override fun showFaqDetails(info: FAQDetailsInfo?) {
        val questionLanguage = info?.question
        val question =
            if (!TextUtils.isEmpty(questionLanguage)) {
                // For example, a question of {"en":"How?","es":"Cómo?"} with app language es shows
                // "Cómo?". A language missing from the map shows "", and text that is not valid
                // JSON makes fromJson throw.
                val type = StringMapTypeToken().type
                // The question is stored as a JSON map of language -> text
                JsonUtils.gson.fromJson<HashMap<String, String>>(questionLanguage, type)[AppUtils.getAppLanguage()] ?: ""
            } else {
                ""
            }
        tv_question.text = question
        tv_answer.text = info?.answer
        // The picture URL is resolved only when the config has loaded and info is present;
        // otherwise Glide is given an empty string.
        val imgUrl =if( AppUtils.getInstance().configRepository.configInfo!=null&&info!=null)NovelHelper.resolveUrl(info.picture)else ""
        // Glide hands the bitmap to ImageTarget, which sets it on iv_img through the activity.
        Glide.with(this)
            .asBitmap()
            .load(imgUrl)
            .into(ImageTarget(this, iv_img))

        // like_flag 0 selects unhelpful and 1 selects helpful. Any other value, or null, resets
        // only the two icons to neutral and leaves backgrounds and text colours as they were.
        when {
            info?.like_flag == 0L -> {
                selectUnhelpful()
            }
            info?.like_flag == 1L -> {
                selectHelpful()
            }
            else -> {
                iv_helpful.setImageDrawable(UiUtils.getTintedDrawable(this, R.drawable.ic_svg_helpful, resources.getColor(R.color.color_icon_i3)))
                iv_unhelpful.setImageDrawable(UiUtils.getTintedDrawable(this, R.drawable.ic_svg_unhelpful, resources.getColor(R.color.color_icon_i3)))
            }
        }

        // No option listener is set until details arrive, so taps on the options before a
        // successful load do nothing here.
        ll_unhelpful.setOnClickListener(FaqOptionZeroClickListener(this))
        ll_helpful.setOnClickListener(FaqOptionOneClickListener(this))
    }


    // The constructor cast throws if the view is not an AppCompatImageView. onResourceReady sets
    // the bitmap on activity.iv_img instead of going through the base target, and it swallows any
    // exception from doing so.
    class ImageTarget(private val activity: FAQDetailsActivity, view: View):
        BitmapImageViewTarget(view as AppCompatImageView) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            try {
                activity.iv_img.setImageBitmap(resource)
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
