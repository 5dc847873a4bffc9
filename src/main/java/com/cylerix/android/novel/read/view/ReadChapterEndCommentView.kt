/*
 * Shows one top comment at the end of a chapter in the reader, with a header count, an empty state
 * and a report notice. loadComments asks the comment API for the current book and chapter, and its
 * callback either shows the empty state or passes the first comment to bindData. bindData fills
 * the avatar, name, like icon and count, writer badge and content. It then picks a report notice
 * by report_status, which setReportHint turns into a clickable link. Child views are looked up
 * through a map keyed by id, and setting toComment makes the next window-visible event reload the
 * list.
 */
package com.cylerix.android.novel.read.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.CircleImageView
import com.cylerix.android.novelcore.comment.entity.CommentCountInfo
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo
import com.cylerix.android.novelcore.db.bean.BookInfoBean

import app.util2.AppUtils
import app.read.tts.PageItem
import g.e.a.d.prompt.UserStatusHelper
import app.novel.misc.NovelHelper
import app.settings.AgreementUrls
import app.util3.common.callback.ResultCallback
class ReadChapterEndCommentView : LinearLayout {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Holds the first comment from the latest successful load; an empty or failed load leaves the
     * previous value in place.
     */
    @JvmField
    var firstLevelBean: CommentLevelOneInfo? = null
    /**
     * Supplies the chapter id for the request; when null, a null chapter id is sent.
     */
    @JvmField
    var txtPage: PageItem? = null
    /**
     * Supplies the book id for the request (0 when null) and the author user id that bindData
     * compares for the writer badge.
     */
    @JvmField
    var bookInfoBean: BookInfoBean? = null
    /**
     * While true, the next time the window becomes visible the list is fetched once and the flag
     * is cleared.
     */
    @JvmField
    var toComment: Boolean = false
    /**
     * Kept between setReportHint calls and rebuilt only when its text differs from the new hint.
     */
    var spannableString: SpannableString? = null
    var current: Int = 0
    var comment = ""
    private val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet, 0) {
        // Inflating with this view as root attaches the layout's children directly under it, which
        // is what lets getCachedView find them by id.
        LinearLayout.inflate(context, R.layout.view_read_chapter_end_comment, this)
        comment = ""
    }

    fun loadComments() {
        // The request reads bookInfoBean and txtPage at call time, so both should be set before
        // calling; the UI is only touched later, inside the callback.
        AppUtils.getInstance().getCommentApi().getCommentList(1, 1, bookInfoBean?.bookId ?: 0L, txtPage?.chapterId, object : ResultCallback<CommentCountInfo> {

            // On failure the header shows the chapter label with no count, the like text goes back
            // to its default string, and the empty state replaces the comment block.
            override fun onError(errorCode: Int, errorMsg: String?) {
                if (context == null) {
                    return
                }
                (getCachedView(R.id.tv_comment) as TextView).setText(resources.getString(R.string.libri_txt_chapter))
                (getCachedView(R.id.tv_give_comment) as TextView).setText(resources.getString(R.string.score_like))
                (getCachedView(R.id.tv_no_comment) as TextView).visibility = View.VISIBLE
                (getCachedView(R.id.rl_comment) as RelativeLayout).visibility = View.GONE
            }

            @SuppressLint("SetTextI18n")
            override fun onSuccess(data: CommentCountInfo?) {
                val bean = data
                if (context == null) {
                    return
                }
                // A null body and a null or empty comment_list both lead to the empty state,
                // without calling bindData.
                if (bean == null || bean.comment_list.isNullOrEmpty()) {
                    (getCachedView(R.id.tv_no_comment) as TextView).visibility = View.VISIBLE
                    (getCachedView(R.id.rl_comment) as RelativeLayout).visibility = View.GONE
                } else {
                    // Only the first entry is displayed, even when total reports more comments.
                    firstLevelBean = bean.comment_list[0]
                    // The placeholder name is written into the bean itself, so bindData and later
                    // reads see the filled-in nickname.
                    if (firstLevelBean?.nickname.isNullOrEmpty()) {
                        firstLevelBean?.nickname = UserStatusHelper.getTouristName()
                    }
                    // Counts above 999 are shown as "999+"
                    val totalContent = if (bean.total > 999) {
                        "999+"
                    } else {
                        bean.total.toString()
                    }
                    (getCachedView(R.id.tv_comment) as TextView).text =
                        resources.getString(R.string.libri_txt_chapter) + String.format(resources.getString(R.string.libri_txt_items), totalContent)
                    // The header count is set before binding, so it reflects total rather than the
                    // single comment shown.
                    bindData(firstLevelBean)
                }
            }
        })
    }

    /**
     * Shows [hint] in [tv_report_hint], with the trailing [hintMore] part coloured and clickable.
     */
    fun setReportHint(tv_report_hint: TextView, hintMore: String, hint: String) {
        // Reusing the same SpannableString while the text is unchanged means repeated calls add
        // spans to one object instead of building a new one.
        if (spannableString == null || spannableString.toString() != hint) {
            spannableString = SpannableString(hint)
        }
        // Both spans run from the first occurrence of hintMore to the end of hint; for hint "abc
        // def" and hintMore "def", they cover indices 4 to 7.
        spannableString?.setSpan(AgreementSpan(), hint.indexOf(hintMore), hint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString?.setSpan(
            ForegroundColorSpan(tv_report_hint.resources.getColor(R.color.color_bg_c6)),
            hint.indexOf(hintMore),
            hint.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv_report_hint.text = spannableString
        // Without LinkMovementMethod, taps on the text never reach AgreementSpan.onClick.
        tv_report_hint.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Only the visible transition can trigger a reload, and only when toComment was set
        // beforehand.
        if (visibility == View.VISIBLE) {
            if (toComment) {
                toComment = false
                loadComments()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindData(bean: CommentLevelOneInfo?) {
        (getCachedView(R.id.tv_no_comment) as TextView).visibility = View.GONE
        (getCachedView(R.id.rl_comment) as RelativeLayout).visibility = View.VISIBLE

        (getCachedView(R.id.iv_header) as CircleImageView).bind(
            bean?.avatar, bean?.nickname, UserStatusHelper.isTourist(), bean?.user_id ?: 0L)
        // The avatar above is bound before this fill, so it receives the nickname as passed in; on
        // the loadComments path it was already filled at onSuccess.
        if (TextUtils.isEmpty(bean?.nickname) && bean != null) {
            bean.nickname = UserStatusHelper.getTouristName()
        }
        (getCachedView(R.id.tv_user_name) as TextView).text = bean?.nickname
        // is_like values other than 0 and 1 leave the like icon showing whatever drawable it had
        // before.
        if (bean?.is_like == 0) {
            (getCachedView(R.id.iv_like) as AppCompatImageView).setImageDrawable(
                app.util3.AppUtils.getTintedDrawable(
                    context,
                    R.drawable.ic_svg_helpful,
                    context.resources.getColor(R.color.color_icon_i3)
                )
            )
        } else if (bean?.is_like == 1) {
            (getCachedView(R.id.iv_like) as AppCompatImageView).setImageDrawable(
                app.util3.AppUtils.getTintedDrawable(
                    context,
                    R.drawable.ic_svg_helpful2,
                    context.resources.getColor(R.color.color_bg_c5)
                )
            )
        }
        // A like_count of 0 shows the default like string, and 12 shows "12"; a null bean shows
        // "0", because null never equals 0.
        if (bean?.like_count == 0) {
            (getCachedView(R.id.tv_give_comment) as TextView).text = resources.getString(R.string.score_like)
        } else {
            (getCachedView(R.id.tv_give_comment) as TextView).text = "${bean?.like_count ?: 0}"
        }

        // The commenter is marked as the writer when it is the book's author
        if (bean?.user_id == bookInfoBean?.authorUserId) {
            (getCachedView(R.id.tv_writer) as TextView).visibility = View.VISIBLE
        } else {
            (getCachedView(R.id.tv_writer) as TextView).visibility = View.GONE
        }
        if (bean != null) {
            // Statuses 1 and 2 show the content with the current notice, 3 hides the content and
            // shows the hidden notice, and any other value hides the notice.
            when (bean.report_status) {
                1 -> {
                    (getCachedView(R.id.tv_content) as TextView).visibility = View.VISIBLE
                    (getCachedView(R.id.tv_content) as TextView).text = bean.content
                    (getCachedView(R.id.tv_report_hint) as TextView).visibility = View.VISIBLE
                    val reportHintString = (getCachedView(R.id.tv_report_hint) as TextView).resources.getString(R.string.report_txt_more)
                    // The notice is the current string, a space, then the more string, so the more
                    // string is the tail that setReportHint colours and makes clickable.
                    val reportHint = (getCachedView(R.id.tv_report_hint) as TextView).resources.getString(R.string.report_txt_current) + " " + reportHintString
                    setReportHint(getCachedView(R.id.tv_report_hint) as TextView, reportHintString, reportHint)
                }
                2 -> {
                    (getCachedView(R.id.tv_content) as TextView).visibility = View.VISIBLE
                    (getCachedView(R.id.tv_content) as TextView).text = bean.content
                    (getCachedView(R.id.tv_report_hint) as TextView).visibility = View.VISIBLE
                    val reportHintString = (getCachedView(R.id.tv_report_hint) as TextView).resources.getString(R.string.report_txt_more)
                    val reportHint = (getCachedView(R.id.tv_report_hint) as TextView).resources.getString(R.string.report_txt_current) + " " + reportHintString
                    setReportHint(getCachedView(R.id.tv_report_hint) as TextView, reportHintString, reportHint)
                }
                3 -> {
                    (getCachedView(R.id.tv_content) as TextView).visibility = View.GONE
                    (getCachedView(R.id.tv_report_hint) as TextView).visibility = View.VISIBLE
                    val reportHintString = (getCachedView(R.id.tv_report_hint) as TextView).resources.getString(R.string.report_txt_more)
                    // Same layout as the other cases, but it starts from the hidden string because
                    // the content is not shown.
                    val reportHint = (getCachedView(R.id.tv_report_hint) as TextView).resources.getString(R.string.report_txt_hidden) + " " + reportHintString
                    setReportHint(getCachedView(R.id.tv_report_hint) as TextView, reportHintString, reportHint)
                }
                else -> {
                    (getCachedView(R.id.tv_report_hint) as TextView).visibility = View.GONE
                    (getCachedView(R.id.tv_content) as TextView).visibility = View.VISIBLE
                    (getCachedView(R.id.tv_content) as TextView).text = bean.content
                }
            }
        }
    }

    class AgreementSpan : ClickableSpan() {
        /**
         * Only the underline is removed here; the link colour comes from the ForegroundColorSpan
         * that setReportHint adds.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            // Opens the agreement URL in a web view, titled with the about_txt_agreement string
            // and started from the tapped view's context.
            NovelHelper.openWebView(widget.context, AgreementUrls.getAgreementUrl(), widget.context.getString(R.string.about_txt_agreement))
        }
    }

    // Looks a child view up once and caches it by id
    private fun getCachedView(id: Int) = run {
        // Only non-null results are stored, so an id missing from the layout is searched again on
        // every call.
        viewCache[id] ?: findViewById<View>(id)?.apply { viewCache[id] = this }
    }
}
