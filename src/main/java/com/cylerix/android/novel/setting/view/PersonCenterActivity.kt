/*
 * Builds the signed-in user's page. onCreate reads the user id from UserStatusHelper, creates
 * UserProfileViewModel and observes four of its LiveData streams. It then sends three requests
 * (books by author, reading history and user comments), each with a callback built around the view
 * model. The observers, created with this activity, fill the lists and adapters declared here. The
 * header is drawn by bindHeader from stored account data, once in onCreate and again on every
 * onResume.
 */
package com.cylerix.android.novel.setting.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.novel.comment.request.CommentApi
import app.novel.person.ui.AuthorAdapter
import app.novel.person.ui.AuthorBooksObserver
import app.novel.person.ui.CreatorLinkClickListener
import app.novel.person.ui.HistoryBookAdapter
import app.novel.person.ui.HistoryMoreClickListener
import app.novel.person.ui.MyBookMoreClickListener
import app.novel.person.ui.OtherUserCenterBackListener
import app.novel.person.ui.PersonCenterMoreClickListener
import app.novel.person.ui.PersonCenterNoDataObserver
import app.novel.person.ui.PersonHistoryObserver
import app.novel.person.ui.PersonInfoClickListener
import app.novel.person.ui.PersonCenterNameClickListener
import app.novel.person.ui.PersonReviewObserver
import app.novel.webview.BaseActivity
import app.user.profile.BookCommentListCallback
import app.user.profile.HistoryListCallback
import app.user.profile.RecommendCommentsCallback
import app.user.profile.UserProfileApi
import app.user.profile.UserProfileViewModel
import app.util2.AppUtils
import app.util3.tools.DateUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.CircleImageView
import com.cylerix.android.novelcore.book.entity.BookInfo
import g.e.a.d.prompt.UserStatusHelper
import app.util3.AppUtils as UiUtils

/**
 * 个人中心: the signed-in user's own page. Like another user's page (OtherUserCenterActivity) it
 * shows the user's books as author, reading history and book comments; the header comes from the
 * stored account and opens the profile editor.
 */
class PersonCenterActivity : BaseActivity() {

    /**
     * lateinit: assigned in onCreate before any observer or callback that receives it is created.
     */
    lateinit var userCenterModel: UserProfileViewModel

    /**
     * Current user's id, read once in onCreate and 0 until then. The author request receives it as
     * text ("$userId"), and the other two requests receive it as a number.
     */
    @JvmField
    var userId = 0L

    /** The user's books as author; myBooks and bookList are the same list. */
    @JvmField
    val authorBooks: MutableList<BookInfo> = ArrayList()
    @JvmField
    val myBooks: MutableList<BookInfo> = authorBooks
    @JvmField
    val bookList: MutableList<BookInfo> = authorBooks
    /**
     * authorAdapter and historyAdapter are nullable and start as null; nothing in this class
     * assigns them.
     */
    @JvmField
    var authorAdapter: AuthorAdapter? = null

    /** Books read past chapter 4, most recent first. */
    @JvmField
    val historyBooks: MutableList<BookInfo> = ArrayList()
    @JvmField
    var historyAdapter: HistoryBookAdapter? = null

    override fun getContentView(): Int {
        return R.layout.activity_person_center
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initState()
        findViewById<View>(R.id.statusBarDiscover)?.let {
            // Replaces the spacer's layout params with a fixed 100 px width and the device's
            // status-bar height.
            it.layoutParams = RelativeLayout.LayoutParams(100, UiUtils.getStatusBarHeight(it.context))
        }
        // The light-mode flag is true only when the app is not in night mode.
        BaseActivity.setStatusBarLightMode(this.window, !UiUtils.isNightMode(this))
        userId = UserStatusHelper.getUserId()
        userCenterModel = ViewModelProvider(this).get(UserProfileViewModel::class.java)

        // Observers are attached before the requests below start, so a response that reaches the
        // model is not missed. LiveData would also pass its latest value to an observer added
        // later.
        userCenterModel.commentList.observe(this, AuthorBooksObserver(this))
        userCenterModel.historyList.observe(this, PersonHistoryObserver(this))
        userCenterModel.recommendedList.observe(this, PersonReviewObserver(this))
        userCenterModel.errorMessage.observe(this, PersonCenterNoDataObserver(this))

        // Asks for page 1 with 10 items.
        AppUtils.getApiService().getBookRepository()
            .getBooksByAuthor("$userId", 1, 10, BookCommentListCallback(userCenterModel))
        AppUtils.getApiService().getService(UserProfileApi::class.java)
            .getHistoryList(userId, HistoryListCallback(userCenterModel))
        // Arguments are page 1, size 10, then the user id, which is a different order from the
        // author request, where the id comes first.
        CommentApi().getUserComments(1, 10, userId, RecommendCommentsCallback(userCenterModel))

        // bindHeader reads only stored account data, so it does not wait for any of the requests
        // above.
        bindHeader()
        findViewById<View>(R.id.iv_head)?.setOnClickListener(PersonInfoClickListener(this))
        findViewById<View>(R.id.tv_name)?.setOnClickListener(PersonCenterNameClickListener(this))
        findViewById<View>(R.id.ll_title)?.setOnClickListener(MyBookMoreClickListener(this))
        findViewById<View>(R.id.ll_title2)?.setOnClickListener(HistoryMoreClickListener(this))
        findViewById<View>(R.id.ll_comment_person)?.setOnClickListener(PersonCenterMoreClickListener(this))
        findViewById<View>(R.id.tv_author_being)?.setOnClickListener(CreatorLinkClickListener(this))
        findViewById<View>(R.id.iv_navigation)?.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // The profile editor may have changed the name or avatar.
        bindHeader()
    }

    /** Name, avatar, join date and country of the stored account; author or not. */
    fun bindHeader() {
        // user_info may be absent. Then info is null and every field below falls back: the user
        // counts as not an author, the join date is hidden and the country text is null.
        val info = UserStatusHelper.getUserInfo()?.user_info
        findViewById<CircleImageView>(R.id.iv_head)?.bind(
            UserStatusHelper.getAvatar(), UserStatusHelper.getNickname(), UserStatusHelper.isTourist(), userId
        )
        findViewById<TextView>(R.id.tv_name)?.text = UserStatusHelper.getNickname()
        // Only is_author == 1 counts as an author. Null, 0 or any other value shows
        // tv_author_being and hides tv_writter.
        val isAuthor = info?.is_author == 1
        findViewById<View>(R.id.tv_author_being)?.visibility = if (isAuthor) View.GONE else View.VISIBLE
        findViewById<View>(R.id.tv_writter)?.visibility = if (isAuthor) View.VISIBLE else View.GONE
        // The empty-list tip depends on the role: my_nobook for authors and my_home_mybook_null
        // for everyone else.
        findViewById<TextView>(R.id.tv_author_tip)?.text =
            resources.getString(if (isAuthor) R.string.my_nobook else R.string.my_home_mybook_null)
        // 0 means no register time. It also stands in for a missing info or a null field, so the
        // join-date row is hidden in all those cases.
        val registerTime = info?.register_time ?: 0L
        if (registerTime != 0L) {
            val time = DateUtils.formatTime(registerTime, DateUtils.DATE_FORMAT)
            // The formatted date comes first, then a space, then the my_jointime text.
            findViewById<TextView>(R.id.tv_time)?.text = "$time ${resources.getString(R.string.my_jointime)}"
            findViewById<LinearLayout>(R.id.ll_join_time)?.visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_join_time)?.visibility = View.GONE
        }
        // A null reg_country sets null text, which a TextView shows as empty.
        findViewById<TextView>(R.id.tv_state)?.text = info?.reg_country
    }
}
