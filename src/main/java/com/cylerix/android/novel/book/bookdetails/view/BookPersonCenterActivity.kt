/*
 * Shows a paged list of comments written by one user, either the signed-in user or the user whose
 * id arrives in the intent. onCreate sets up the toolbar, wraps a PersonCommentAdapter in an
 * LRecyclerViewAdapter and asks the CommentListPresenter for the first page. Later pages are
 * requested through PersonCenterLoadMoreListener, which shares a page counter created here. Every
 * result comes back through the CommentView callbacks showComments and showError. Both callbacks
 * read the comments list, which in this class is only ever appended to.
 */
package com.cylerix.android.novel.book.bookdetails.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util2.AppUtils
import app.util3.mvp.BasePresenter
import app.novel.webview.BasePresenterActivity
import app.gift.CommentListPresenter
import app.novel.book.dialog.CommentView
import app.novel.book.dialog.PersonCenterLoadMoreListener
import app.novel.book.dialog.PersonCenterRefreshTask
import app.novel.person.ui.PersonCommentAdapter
import g.e.a.d.prompt.UserStatusHelper

import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.comment.entity.PersonCommentInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_book_list_person_center.*

class BookPersonCenterActivity : BasePresenterActivity<BasePresenter<*>>(), CommentView {
    @JvmField
    var userId: Long = 0
    // Null until onCreate builds it; showComments reaches it only through ?.run, so while it is
    // null the append and redraw are skipped.
    var commentAdapter: PersonCommentAdapter? = null
    override fun getContentView(): Int {
        return R.layout.activity_book_list_person_center
    }

    private var comments: MutableList<PersonCommentInfo> = mutableListOf()

    override fun createPresenter(): BasePresenter<*>? {
        return CommentListPresenter<CommentView>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(false)
        }
        setNavigationIcon(AppUtils.getColorTintedDrawable(
                this,
                R.drawable.ic_svg_return,
                resources.getColor(R.color.color_icon_i1)
        ))
        val statusBarColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = statusBarColor
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.comment_me))
        // A missing extra yields DEFAULT_VALUE, 0, which the check further down reads as a request
        // for the signed-in user's own comments.
        userId = intent.getLongExtra("userId", DEFAULT_VALUE.toLong())
        commentAdapter =
                PersonCommentAdapter(this@BookPersonCenterActivity, comments)
        val wrapAdapter = LRecyclerViewAdapter(commentAdapter!!)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.adapter = wrapAdapter
        // noMore starts false here and is set to true only when showComments receives an empty
        // page; with pull-to-refresh disabled on the next line, new pages come only from the
        // load-more listener.
        recyclerView.setNoMore(false)
        recyclerView.setPullRefreshEnabled(false)
        // Example: with no extra, userId is 0, so the signed-in user's id is used and the title
        // stays comment_me; with an id such as 42, that id is kept and the title switches to
        // comment_other.
        if (userId == DEFAULT_VALUE.toLong()) {
            userId = UserStatusHelper.instance.getUserId()
        } else {
            setTvTitle(resources.getString(R.string.comment_other))
        }
        (this.presenter as CommentListPresenter<*>).loadComments(
                1,
                10,
                userId
        )
        // Page counter shared with the load-more listener
        val chapterLoader = Ref.IntRef()
        // Starts at 1 to match the first page requested just above, so the listener continues from
        // there.
        chapterLoader.element = 1
        recyclerView.setOnLoadMoreListener(
                PersonCenterLoadMoreListener(
                        chapterLoader,
                        this
                )
        )
        noDataView.onClickRefresh =
                PersonCenterRefreshTask(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun showComments(
            list: List<PersonCommentInfo>?
    ) {
        // The no-data view is hidden on every result, including an empty one; only showError can
        // show it again.
        noDataView.visibility = View.GONE
        recyclerView.refreshComplete()
        // A null or empty page marks the end of the list: the footer is set to no-more and nothing
        // is appended.
        if (AppUtils.isCollectionEmpty(list)) {
            recyclerView.setNoMore(true)
        } else {
            commentAdapter?.run {
                if (!AppUtils.isCollectionEmpty(list)) {
                    comments.addAll(list!!)
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun showError(type: Int) {
        recyclerView.refreshComplete()
        // If comments are already loaded, an error only ends the refresh and the existing list
        // stays on screen; with nothing loaded, the error state is shown instead.
        if (comments.size == 0) {
            noDataView.showErrorState(type)
        }
    }
}
