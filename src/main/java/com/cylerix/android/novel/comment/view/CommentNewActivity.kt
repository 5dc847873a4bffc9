/*
 * Shows the first-level comments of a book, or of one chapter when a chapter id is passed in the
 * intent. onCreate reads the book, chapter and author extras, wraps the comment adapter in an
 * LRecyclerViewAdapter and asks the view model for page 1; LiveData observers then feed results,
 * errors, new comments and removals back into the screen. Row actions go through the adapter
 * listener: delete filters a user, reply opens the detail screen, report opens a dialog. An
 * event-bus subscription keeps rows in sync with changes made elsewhere, so registration in
 * onCreate is paired with unregistering in onDestroy.
 */
package com.cylerix.android.novel.comment.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter

import app.novel.webview.BaseActivity
import app.novel.analytics.AgentHelper
import app.util2.AppUtils
import app.util3.event.EventBus
import app.util3.event.Subscribe
import app.keyboard.KeyboardListener
import app.comment.ui.CommentViewModel
import app.comment.ui.CommentIdSuccessCallback
import app.comment.details.NewCommentObserver
import app.comment.details.CommentAdapter as LevelOneCommentAdapter
import app.comment.details.NewCommentLoadMoreListener
import app.comment.details.NewCommentErrorObserver
import app.comment.details.CommentLoadObserver
import app.comment.details.CommentDeleteObserver
import app.comment.details.CommentReportTask
import app.comment.details.CommentBackClickListener
import app.comment.details.ReportDialogFragment

import kotlinx.android.synthetic.main.activity_comment.*

import kotlin.jvm.internal.Ref

import java.util.ArrayList

class CommentNewActivity : BaseActivity() {

    @JvmField var bookInfo: BookInfo? = null

    @JvmField var chapterId: String? = null

    @JvmField var commentAdapter: LevelOneCommentAdapter? = null

    lateinit var commentViewModel: CommentViewModel

    private var inputWatcher: KeyboardListener? = null

    /**
     * Only the comment bar is handled; the book id is sent as a string, falling back to an empty
     * string when the book or its id is null.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.rl_comment -> {
                commentViewModel.showCommentDialog(this, bookInfo?.book_id?.toString()
                    ?: "", rv_comment, chapterId)
            }
        }
    }

    override fun getContentView() = R.layout.activity_comment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = statusColor
        AppUtils.applyStatusBarStyle(this, true)
        iv_comment.setOnClickListener(CommentBackClickListener(this))

        // Registration comes before the early return below, so the unregister in onDestroy always
        // has a matching register.
        EventBus.getInstance().register(this)
        AgentHelper.getInstance().logBehaviorEvent("comment_page_show")
        // The view model is created before the bookInfo check, so onClick can still use the
        // lateinit property when the activity returns early.
        commentViewModel = ViewModelProvider(this).get(CommentViewModel::class.java)
        bookInfo = intent?.getParcelableExtra("EXTRA_BOOKINFO")
        // Without a book the list, adapter and observers are never set up and the screen stays
        // empty.
        if (bookInfo == null) return
        chapterId = intent?.getStringExtra("chapter_id")
        val chapterName = intent?.getStringExtra("chapter_name")
        // A null or empty chapter id means book-level reviews: the title becomes the reviews label
        // and the chapter line is hidden.
        if (!TextUtils.isEmpty(chapterId)) {
            tv_book_name.setText(bookInfo?.book_name)
            tv_chapter_name.setText(chapterName)
        } else {
            tv_book_name.setText(resources.getString(R.string.details_txt_reviews))
            tv_chapter_name.visibility = View.GONE
        }

        // The extra defaults to 0 when missing; the later ?: 0L only matters when the intent
        // itself is null.
        val authorUserId = intent?.getLongExtra("author_user_id", 0)
        if (!TextUtils.isEmpty(chapterId)) {
            AgentHelper.getInstance().logBehaviorEvent("comment_chapend_detail_show")
        }

        commentAdapter = LevelOneCommentAdapter(this, authorUserId
            ?: 0L, chapterId)
        val lRecyclerViewAdapter = LRecyclerViewAdapter(commentAdapter)
        val layoutManager = LinearLayoutManager(this)
        rv_comment.layoutManager = layoutManager
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_comment.adapter = lRecyclerViewAdapter

        commentAdapter?.listener = object : LevelOneCommentAdapter.CommentActionListener {
            override fun onDelete(item: CommentLevelOneInfo?) {
                if (item != null) {
                    val userId = item.user_id
                    // Delete does not remove a single comment; it asks the API to filter the
                    // comment's author, and the callback receives the view model and that user id.
                    AppUtils.getDataManager().getCommentApi()
                        .filterUser(userId, CommentIdSuccessCallback(commentViewModel, userId))
                }
            }

            override fun onReply(item: CommentLevelOneInfo) {
                if (!TextUtils.isEmpty(chapterId)) {
                    AgentHelper.getInstance().logBehaviorEvent("comment_chapend_detail_click")
                }
                // Chapter mode passes the chapter id and name on to the detail screen, while book
                // mode passes only the book and author.
                if (!TextUtils.isEmpty(chapterId)) {
                    CommentDetailsActivity.launchWithChapter(this@CommentNewActivity, item, bookInfo, authorUserId
                        ?: 0L, chapterId, chapterName)
                } else {
                    CommentDetailsActivity.launch(this@CommentNewActivity, item, bookInfo, authorUserId
                        ?: 0L)
                }
            }

            override fun onReport(position: Int, commentInfo: CommentLevelOneInfo?) {
                val book = bookInfo
                if (book != null) {
                    // The comment must not be null here. Once the report succeeds, the row is
                    // marked with report_status 1 and only that position is redrawn.
                    ReportDialogFragment.show(this@CommentNewActivity, commentInfo!!.user_id, book.book_id, commentInfo.comment_id)
                        .listener = object : ReportDialogFragment.ReportListener {
                        override fun onReported() {
                            commentInfo.report_status = 1
                            commentAdapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
        }

        rv_comment.setPullRefreshEnabled(false)
        // The page number sits in a mutable box starting at 1, matching the first load below, so
        // the load-more listener can read and change the same counter.
        val page = Ref.IntRef()
        page.element = 1
        rv_comment.setOnLoadMoreListener(NewCommentLoadMoreListener(page, this))

        commentViewModel.loadCommentList(1, bookInfo?.book_id, chapterId)
        commentViewModel.commentList.observe(this, CommentLoadObserver(this))
        commentViewModel.errorMessage.observe(this, NewCommentErrorObserver(this))
        commentViewModel.newComment.observe(this, NewCommentObserver(this))
        commentViewModel.successId.observe(this, CommentDeleteObserver(this))
        // When the keyboard hides, the bar shows the unsent reply draft or the input prompt if the
        // draft is empty, and the input dialog is closed.
        inputWatcher = KeyboardListener(this, object : KeyboardListener.KeyboardCallback {
            override fun onKeyboardHidden(keyboardHeight: Int) {
                if (TextUtils.isEmpty(commentViewModel.replyContent)) {
                    tv_comment?.text = resources.getString(R.string.reviews_toast_input)
                } else tv_comment?.text = commentViewModel.replyContent
                commentViewModel.dismissDialog()
            }

            override fun onKeyboardShown(keyboardHeight: Int) {}
        })

        noDataView.setOnClickRefresh(CommentReportTask(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
        // The keyboard listener is detached and cleared so it no longer points at the destroyed
        // activity.
        inputWatcher?.let {
            it.detach(null)
            inputWatcher = null
        }
    }

    @Subscribe("Event_FirstLevelBean")
    fun updateFirstLevelBean(bean: CommentLevelOneInfo?) {
        if (bean == null) return
        // A positive blockUserId means a block. For example, comments by users 5, 7 and 5 with
        // blockUserId 5 leave only user 7's comment.
        if (bean.blockUserId > 0) {
            // Drop every comment written by the blocked user
            val deletedItems = commentAdapter?.comments?.let {
                val items = ArrayList<CommentLevelOneInfo>()
                items.addAll(it)
                items.filter { item -> item.user_id != bean.blockUserId }
            }

            if (deletedItems != null) {
                // The adapter's own list is cleared and refilled rather than replaced, so the
                // adapter keeps the same list object.
                commentAdapter?.apply {
                    this.comments.clear()
                    this.comments.addAll(deletedItems)
                    notifyDataSetChanged()
                }
            }
        } else {
            // Otherwise the first comment with the same id gets the new reply count, like count
            // and like flag. The list is redrawn in full even when no comment matches.
            val firstLevelBean = commentAdapter?.comments?.firstOrNull { it.comment_id == bean.comment_id }
            firstLevelBean?.let {
                it.reply_count = bean.reply_count
                it.like_count = bean.like_count
                it.is_like = bean.is_like
            }
            commentAdapter?.notifyDataSetChanged()
        }
    }

    object CommentNewLauncher {
        /**
         * The extras use the same keys that onCreate reads, so a chapter id and title passed here
         * switch the screen into chapter mode.
         */
        fun start(context: Context, bookInfo: BookInfo, authorUserId: Long, chapterId: String, title: String) {
            val startIntent = Intent(context, CommentNewActivity::class.java)
            startIntent.putExtra("EXTRA_BOOKINFO", bookInfo)
            startIntent.putExtra("author_user_id", authorUserId)
            startIntent.putExtra("chapter_id", chapterId)
            startIntent.putExtra("chapter_name", title)
            context.startActivity(startIntent)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
