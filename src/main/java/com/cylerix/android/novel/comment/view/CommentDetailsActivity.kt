/*
 * Shows one top-level book comment with its replies and lets the user like it, see its report
 * state and reply to it. Two launch helpers pack the comment, book and author id into the intent,
 * and the chapter variant also packs the chapter id and name. onCreate unpacks them, fills the
 * header, badges and like state, then builds a ReplyAdapter list, requests the first page of
 * replies from ReplyViewModel and observes its results. Public fields are read by the separate
 * listener and observer classes built with this activity, and one replies list backs both the
 * adapter and the item click handler. On finish the comment object is posted on the event bus.
 */
package com.cylerix.android.novel.comment.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper

import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo
import com.cylerix.android.novelcore.comment.entity.CommentLevelTwoInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter

import app.novel.webview.BaseActivity
import app.comment.details.ReplyAdapter
import app.comment.details.CommentDetailsLikeClickListener
import app.comment.details.BlockUserObserver
import app.comment.details.CommentDetailsErrorObserver
import app.comment.details.CommentDetailsLoadMoreListener
import app.comment.details.CommentListObserver
import app.comment.details.ReplyAddedObserver
import app.comment.details.ReplyClickListener
import app.comment.details.CommentCloseListener
import app.comment.details.AvatarClickListener
import app.comment.details.CommentMenuClickListener
import app.comment.ui.ReplyViewModel
import app.keyboard.KeyboardListener
import app.util2.AppUtils
import g.e.a.d.prompt.UserStatusHelper as UserSession
import app.util3.AppUtils as DrawableUtils
import app.util3.event.EventBus
import app.util3.tools.DateUtils
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_details_comment.*

class CommentDetailsActivity: BaseActivity() {

    // Set from the intent in onCreate; its book_id becomes the string book id for every reply
    // dialog, falling back to 0.
    @JvmField var bookInfo: BookInfo? = null
    // User id of the book's author, compared with the session user to send isAuthor 1 or 0 and
    // with comment authors to show the writer tag; stays 0 if the extra is absent.
    @JvmField var authorUserId: Long = 0
    // Top-level comment being shown; null only when the intent lacked it, in which case onCreate
    // stops early.
    @JvmField var firstLevelBean: CommentLevelOneInfo? = null
    // Assigned in onCreate only after the early return for missing extras, so on that path reading
    // it throws UninitializedPropertyAccessException.
    lateinit var commentDetailsModel: ReplyViewModel
    // Held so onDestroy can detach it and drop the reference.
    private var inputHelper: KeyboardListener? = null
    // The same list instance is passed to ReplyAdapter and indexed by the item click handler, so
    // it must be changed in place rather than reassigned.
    @JvmField var replies: MutableList<CommentLevelTwoInfo> = mutableListOf()
    // Non-empty only after launchWithChapter; it picks the header layout and is forwarded to every
    // reply dialog.
    @JvmField var chapterId: String? = null

    companion object {
        /**
         * Fallback of 0 for missing comment, user and book ids.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Starts the screen without chapter extras, so onCreate shows the generic details title
         * and, if present, the comment's own chapter title.
         */
        @JvmStatic
        fun launch(context: Context, firstLevelBean: CommentLevelOneInfo, bookInfo: BookInfo?, author_user_id: Long) {
            val intent = Intent(context, CommentDetailsActivity::class.java)
            intent.putExtra("FirstLevelBean", firstLevelBean)
            intent.putExtra("AUTHOR_USER_ID", author_user_id)
            intent.putExtra("EXTRA_BOOK", bookInfo)
            context.startActivity(intent)
        }

        /**
         * Same as launch but also passes chapter id and name; a non-empty chapter id switches the
         * header to book name plus chapter name.
         */
        fun launchWithChapter(context: Context, firstLevelBean: CommentLevelOneInfo, bookInfo: BookInfo?, author_user_id: Long, chapter_id: String?, chapter_name: String?) {
            val intent = Intent(context, CommentDetailsActivity::class.java)
            intent.putExtra("FirstLevelBean", firstLevelBean)
            intent.putExtra("AUTHOR_USER_ID", author_user_id)
            intent.putExtra("chapter_id", chapter_id)
            intent.putExtra("chapter_name", chapter_name)
            intent.putExtra("EXTRA_BOOK", bookInfo)
            context.startActivity(intent)
        }

    }

    override fun getContentView(): Int {
        return R.layout.activity_details_comment
    }

    /**
     * 获取可以点击特定文字的TextView
     *
     * @param keyword 点击的关键字 如：更多
     * @param hint    完整提示
     */
    fun setClickableHint(tv_report_hint: TextView, keyword: String?, hint: String) {
        // Both spans run from the first occurrence of keyword to the end of hint, so keyword must
        // be non-null and present in hint, or setSpan gets a start of -1. With hint "Reported
        // more" and keyword "more", both spans cover indexes 9 to 13.
        val spannableString = SpannableString(hint)
        val agreementSpan = AgreementSpan()
        spannableString.setSpan(
            agreementSpan,
            hint.indexOf(keyword!!),
            hint.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(tv_report_hint.resources.getColor(R.color.color_bg_c6)),
            hint.indexOf(keyword),
            hint.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv_report_hint.text = spannableString
        // LinkMovementMethod routes taps on the text to AgreementSpan.onClick; without it the span
        // does not react.
        tv_report_hint.movementMethod = LinkMovementMethod.getInstance()
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.rl_comment -> {
                // 1 when the signed-in user wrote the book, not when they wrote this comment.
                val isAuthor = if (authorUserId == UserSession.userId) 1 else 0
                // Replies to the top-level comment itself: reply id 0 and the comment author as
                // target, with missing ids falling back to 0.
                commentDetailsModel.showReplyDialog(
                    this,
                    firstLevelBean?.comment_id?.toLong() ?: DEFAULT_VALUE.toLong(),
                    0,
                    firstLevelBean?.user_id ?: DEFAULT_VALUE.toLong(),
                    null,
                    "" + (bookInfo?.book_id ?: DEFAULT_VALUE.toLong()),
                    rv_comment,
                    firstLevelBean?.nickname ?: "",
                    isAuthor,
                    chapterId
                )
            }
        }
    }
    @SuppressLint("SetTextI18n")
    @SuppressWarnings("deprecation")
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is painted with the page background colour before the views are filled.
        val color: Int = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = color
        AppUtils.applyStatusBarStyle(this, true)
        // Attached before the early return below, so the close button works even when the extras
        // are missing.
        iv_comment_detail.setOnClickListener(CommentCloseListener(this))
        firstLevelBean = intent?.getParcelableExtra("FirstLevelBean") as CommentLevelOneInfo?
        chapterId = intent?.getStringExtra("chapter_id")
        val chapterTitle: String? = intent?.getStringExtra("chapter_name")
        bookInfo = intent?.getParcelableExtra("EXTRA_BOOK") as BookInfo?

        if (firstLevelBean == null || bookInfo == null) {
            // A missing comment or book ends setup here, with no list, view model, observers or
            // like handler, and authorUserId stays 0.
            return
        }
        // A chapter id marks a chapter-scoped launch, where the header shows book and chapter
        // names; otherwise it shows a generic title and hides the chapter line.
        if (!TextUtils.isEmpty(chapterId)) {
            tv_book_name_detail.text = bookInfo?.book_name
            tv_chapter_name_detail.text = chapterTitle
        } else {
            tv_book_name_detail.text = resources.getString(R.string.comment_details)
            tv_chapter_name_detail.visibility = View.GONE
        }
        // The comment's own chapter title shows only outside a chapter launch, where the header
        // does not already name a chapter.
        if (!TextUtils.isEmpty(firstLevelBean?.chapter_title) && TextUtils.isEmpty(chapterId)) {
            tv_chapter_name_details.visibility = View.VISIBLE
            tv_chapter_name_details.text = firstLevelBean?.chapter_title ?: ""
        } else {
            tv_chapter_name_details.visibility = View.GONE
        }

        lyCommentDetailHead.setOnClickListener(AvatarClickListener(this))
        // Read after the early return; a missing extra gives 0.
        authorUserId = intent?.getLongExtra("AUTHOR_USER_ID", 0) ?: 0L

        // Scoped to this activity, so the same ReplyViewModel instance survives configuration
        // changes.
        commentDetailsModel = ViewModelProvider(this)[ReplyViewModel::class.java]
        firstLevelBean?.let {
            // report_status 1 and 2 both show the text with the "current" notice, 3 hides the text
            // and shows the "hidden" notice, and any other value shows plain text. Each notice
            // ends with the tappable "more" keyword.
            val report = it.report_status
            if (report == 1) {
                tv_content.visibility = View.VISIBLE
                tv_content.text = it.content

                tv_report_hint.visibility = View.VISIBLE
                val repmore =
                    tv_report_hint.resources.getString(R.string.report_txt_more)
                val repHint =
                    tv_report_hint.resources.getString(R.string.report_txt_current) + " " + repmore
                setClickableHint(tv_report_hint, repmore, repHint)
            } else if (report == 2) {
                tv_content.visibility = View.VISIBLE
                tv_content.text = it.content

                tv_report_hint.visibility = View.VISIBLE
                val repmore =
                    tv_report_hint.resources.getString(R.string.report_txt_more)
                val repHint =
                    tv_report_hint.resources.getString(R.string.report_txt_current) + " " + repmore
                setClickableHint(tv_report_hint, repmore, repHint)
            } else if (report == 3) {
                tv_content.visibility = View.GONE

                tv_report_hint.visibility = View.VISIBLE
                val repmore =
                    tv_report_hint.resources.getString(R.string.report_txt_more)
                val repHint =
                    tv_report_hint.resources.getString(R.string.report_txt_hidden) + " " + repmore
                setClickableHint(tv_report_hint, repmore, repHint)
            } else {
                tv_report_hint.visibility = View.GONE
                tv_content.visibility = View.VISIBLE
                tv_content.text = it.content
            }
        }
        // A missing creation time is formatted as 0.
        val time: String = DateUtils.format(firstLevelBean?.create_time ?: 0L, DateUtils.DEFAULT_FORMAT)
        tv_time.text = time
        // Zero replies shows the reply label instead of a number.
        if (firstLevelBean?.reply_count == 0) {
            tv_reply_comment.text = resources.getString(R.string.inbox_txt_reply)
        } else {
            tv_reply_comment.text = "" + firstLevelBean?.reply_count
        }

        val yearActType: Int = firstLevelBean?.year_act_type ?: 0
        val yearActRank: Int = firstLevelBean?.year_act_rank ?: 0
        // Type 3 shows the author badge for any rank up to 10, including 0 or below, while type 4
        // needs a rank above 0 for the reader badge. For example, type 3 with rank 12 or type 4
        // with rank 0 shows neither.
        if (yearActType == 3 && yearActRank <= 10) {
            iv_reward_author.visibility = View.VISIBLE
            iv_reward_read_detail.visibility = View.GONE
        } else if (yearActType == 4 && yearActRank > 0) {
            iv_reward_read_detail.visibility = View.VISIBLE
            iv_reward_author.visibility = View.GONE
        } else {
            iv_reward_author.visibility = View.GONE
            iv_reward_read_detail.visibility = View.GONE
        }

        // Zero likes shows the like label instead of a count.
        if (firstLevelBean?.like_count == 0) {
            tv_give_comment.text = resources.getString(R.string.score_like)
        } else {
            tv_give_comment.text = "" + firstLevelBean?.like_count
        }
        // An empty nickname is replaced with the signed-in user's nickname on the bean itself, so
        // the bean posted in finish carries it too.
        if (TextUtils.isEmpty(firstLevelBean?.nickname)) {
            firstLevelBean?.nickname = UserSession.nickname
        }
        tv_user_name.text = firstLevelBean?.nickname
        iv_header.bind(firstLevelBean?.avatar, firstLevelBean?.nickname, false, firstLevelBean?.user_id ?: 0)


        ll_like.setOnClickListener(CommentDetailsLikeClickListener(this));

        // The writer tag marks a comment posted by the book's author.
        if (firstLevelBean?.user_id == authorUserId) {
            tv_writer.visibility = View.VISIBLE
        } else {
            tv_writer.visibility = View.GONE
        }

        // is_like 0 and 1 pick the outline or the filled tinted icon; any other value keeps the
        // layout's icon.
        if (firstLevelBean?.is_like == 0) {
            iv_like.setImageDrawable(
                DrawableUtils.getTintedDrawable(
                    this,
                    R.drawable.ic_svg_helpful,
                    resources.getColor(R.color.color_icon_i3)
                )
            )
        } else if (firstLevelBean?.is_like == 1) {
            iv_like.setImageDrawable(
                DrawableUtils.getTintedDrawable(
                    this,
                    R.drawable.ic_svg_helpful2,
                    resources.getColor(R.color.color_bg_c5)
                )
            )
        }
        // A missing score gives zero stars.
        AppUtils.setStarRating(firstLevelBean?.score ?: 0f, ll_grade)

        // holder through which the list observers reach the adapter
        val replyAdapterRef = Ref.ObjectRef<ReplyAdapter>()
        // Gets the replies list this activity holds plus the comment author's and book author's
        // ids.
        val replyAdapter = ReplyAdapter(this, replies, firstLevelBean?.user_id ?: 0, authorUserId)
        replyAdapterRef.element = replyAdapter

        val mLRecyclerAdapter = LRecyclerViewAdapter(replyAdapter)
        val linearLayoutManager = LinearLayoutManager(this)
        rv_comment.layoutManager = linearLayoutManager
        linearLayoutManager.orientation = OrientationHelper.VERTICAL
        rv_comment.adapter = mLRecyclerAdapter
        // Only loading more at the bottom is enabled; pull-to-refresh is off.
        rv_comment.setPullRefreshEnabled(false)
        // Mutable page number handed to the load-more listener; it starts at 1, the page requested
        // by loadReplyList below.
        val pageCounter = Ref.IntRef();
        pageCounter.element = 1
        rv_comment.setOnLoadMoreListener(
            CommentDetailsLoadMoreListener(
                pageCounter,
                this
            )
        )

        replyAdapter.itemClickListener = object: ReplyAdapter.ReplyActionListener {
            override fun onItemClick(index: Int) {
                // The guard ignores indexes past the end of replies rather than throwing.
                if (index < replies.size) {
                    replies[index].let {
                        val isAuthor =
                            if (authorUserId == UserSession.userId) 1 else 0
                        // Unlike the header reply, this targets the clicked reply through its
                        // comment id, reply id, user and nickname.
                        commentDetailsModel.showReplyDialog(
                            this@CommentDetailsActivity,
                            it.comment_id.toLong(),
                            it.reply_id.toLong(),
                            it.user_id,
                            null,
                            "" + (bookInfo?.book_id ?: DEFAULT_VALUE.toLong()),
                            rv_comment,
                            it.nickname ?: "",
                            isAuthor,
                            chapterId
                        )
                    }
                }
            }
        }

        // Requests the first page with 10 replies per page; skipped when the comment has no id.
        firstLevelBean?.comment_id?.let {
            commentDetailsModel.loadReplyList(it.toLong(), 1, 10)
        }

        // Observers are registered after the request; being tied to this activity's lifecycle,
        // they receive the latest value once active, so an early result is not lost.
        commentDetailsModel.errorMessage.observe(this, CommentDetailsErrorObserver(this))
        commentDetailsModel.replyList.observe(this, CommentListObserver(this, replyAdapterRef))
        commentDetailsModel.newReply.observe(this, ReplyAddedObserver(this, replyAdapterRef))
        commentDetailsModel.successId.observe(this, BlockUserObserver(this))
        // When the keyboard closes, the bar text shows the draft reply, or the input prompt if
        // empty, and the reply dialog is dismissed; showing the keyboard does nothing.
        inputHelper = KeyboardListener(this, object : KeyboardListener.KeyboardCallback {
            @SuppressLint("StringFormatInvalid")
            override fun onKeyboardShown(height: Int) {
            }

            override fun onKeyboardHidden(height: Int) {
                if (TextUtils.isEmpty(commentDetailsModel.replyContent)) {
                    tv_comment?.text =
                        resources.getString(R.string.reviews_toast_input)
                } else {
                    tv_comment?.text =
                        commentDetailsModel.replyContent
                }
                commentDetailsModel.dismissDialog()
            }
        })

        rl_group.setOnClickListener(ReplyClickListener(this))

        // Own comments hide the menu icon with INVISIBLE, which keeps its space; its click
        // listener is still attached.
        if (firstLevelBean?.user_id == UserSession.userId) {
            iv_more.visibility = View.INVISIBLE
        } else {
            iv_more.visibility = View.VISIBLE
        }
        iv_more.setOnClickListener(CommentMenuClickListener(this))
    }

    // Posts the bean before super.finish, including any nickname filled in by onCreate; it posts
    // null when the comment extra was missing.
    override fun finish() {
        EventBus.getInstance()
            .post(firstLevelBean, "Event_FirstLevelBean")
        super.finish()
    }

    // Detaches the keyboard listener and drops it so it does not outlive the activity.
    override fun onDestroy() {
        super.onDestroy()
        inputHelper?.detach(null);
        inputHelper = null;
    }
}
