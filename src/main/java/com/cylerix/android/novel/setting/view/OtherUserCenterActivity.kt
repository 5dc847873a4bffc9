/*
 * Shows another user's profile: their authored books, reading history, profile info and, outside
 * one product and account case, their comments. launch sends the current user to
 * PersonCenterActivity instead. For anyone else it logs an event and opens this screen with the id
 * under "userId". onCreate starts independent requests whose callbacks write into the shared
 * UserProfileViewModel, except profile info, which goes to OtherUserInfoCallback over this
 * activity. Observers on the model's LiveData then fill the views. They are registered after the
 * requests start, but LiveData delivers its latest value once the activity is active, so earlier
 * results still show.
 */
package com.cylerix.android.novel.setting.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import app.util3.AppUtils as UiUtils
import app.novel.webview.BaseActivity
import app.novel.analytics.AgentHelper
import app.novel.comment.request.CommentApi
import app.settings.AdErrorCodes as ProductConfig
import app.core.http.HttpClient
import app.user.profile.BookCommentListCallback
import app.user.profile.HistoryListCallback
import app.user.profile.RecommendCommentsCallback
import app.user.profile.UserInfoCallback
import app.user.profile.UserProfileViewModel
import app.user.profile.UserProfileApi
import app.novel.book.dialog.AuthorBookAdapter
import app.novel.person.ui.BookHistoryObserver
import app.novel.person.ui.BookListAdapter
import app.novel.person.ui.BookListObserver
import app.novel.person.ui.CommentListObserver
import app.novel.person.ui.CreatorUrlClickListener
import app.novel.person.ui.OtherUserHistoryMoreClickListener
import app.novel.person.ui.NoDataObserver
import app.novel.person.ui.OtherUserCenterBackListener
import app.novel.person.ui.OtherUserCenterMoreListener
import app.novel.person.ui.OtherUserInfoCallback
import app.novel.person.ui.PersonCenterClickListener
import app.novel.person.ui.ViewBooksClickListener
import g.e.a.d.prompt.UserStatusHelper
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import kotlinx.android.synthetic.main.activity_other_person_center.*

/**
 * 他人个人中心
 */
class OtherUserCenterActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun launch(context: Context, userId: Long) {
            // A matching id opens the user's own profile screen, and no "comment_avatar_click"
            // event is logged on that path.
            if (userId == UserStatusHelper.getUserId()) {
                context.startActivity(Intent(context, PersonCenterActivity::class.java))
            } else {
                AgentHelper.getInstance().onEvent("comment_avatar_click")
                context.startActivity(Intent(context, OtherUserCenterActivity::class.java)
                        .putExtra("userId", userId))
            }
        }
    }

    // Assigned in onCreate before any observer is registered. Reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var userCenterModel: UserProfileViewModel

    @JvmField
    var authorBookAdapter: AuthorBookAdapter? = null
    @JvmField
    var historyAdapter: BookListAdapter? = null

    // The user's own books (author) and reading history.
    @JvmField
    val authorBooks: MutableList<BookInfo> = emptyList<BookInfo>().toMutableList()
    // Stays 0 until onCreate reads the extra. A missing extra also yields 0.
    @JvmField
    var userId = DEFAULT_VALUE.toLong()
    @JvmField
    val historyBooks: MutableList<BookInfo> = emptyList<BookInfo>().toMutableList()

    override fun getContentView(): Int {
        return R.layout.activity_other_person_center
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initState()

        // The spacer view gets a fixed width of 100 px and a height equal to the status bar
        // height, so content starts below the status bar.
        val linearLayoutParams = RelativeLayout.LayoutParams(100, UiUtils.getStatusBarHeight(statusBarDiscover.context))
        statusBarDiscover.layoutParams = linearLayoutParams
        // Dark status bar icons are requested unless the app is in night mode.
        BaseActivity.setStatusBarLightMode(this.window, !UiUtils.isNightMode(this))
        userId = intent.getLongExtra("userId", 0)
        userCenterModel = ViewModelProvider(this).get(UserProfileViewModel::class.java)

        // The author id is sent here as a string, while getHistoryList and the "user_id" field
        // take the Long value.
        AppUtils.getApiService().getBookRepository()
                .getBooksByAuthor("$userId", 1, 10, BookCommentListCallback(userCenterModel))
        AppUtils.getApiService().getService(UserProfileApi::class.java)
                .getHistoryList(userId, HistoryListCallback(userCenterModel))
        // Profile info bypasses the view model: UserInfoCallback forwards to
        // OtherUserInfoCallback, which holds this activity.
        val userInfoCallback = OtherUserInfoCallback(this)
        val fieldMap = HashMap<String, Any>()
        fieldMap["user_id"] = userId
        HttpClient.getInstance().request("/user/get_info", fieldMap, UserInfoCallback(userInfoCallback))

        // Each observe uses ?., so a null LiveData in the model leaves that section without an
        // observer and without an error.
        userCenterModel.commentList?.observe(this, BookListObserver(this))
        userCenterModel.historyList?.observe(this, BookHistoryObserver(this))
        userCenterModel.errorMessage?.observe(this, NoDataObserver(this))


        // The avatar border color is taken from the c3 color resource.
        iv_head?.apply {
            setBorderColor(this@OtherUserCenterActivity.resources.getColor(R.color.c3))
        }
        ll_title.setOnClickListener(ViewBooksClickListener(this))
        ll_title2.setOnClickListener(OtherUserHistoryMoreClickListener(this))
        tv_author_being.setOnClickListener(CreatorUrlClickListener(this))
        ll_comment_person_other.setOnClickListener(PersonCenterClickListener(this))
        // The comment section is hidden for Google users of product 10002
        if (UserStatusHelper.isGoogleUser.value == true && ProductConfig.productId == 10002) {
            ll_comment_person_other.visibility = View.GONE
            rv_review_other.visibility = View.GONE
            tv_line_other.visibility = View.GONE
        } else {
            // Comments are requested only in this branch, so no comment request is made while the
            // section is hidden.
            val commentsModel = userCenterModel
            CommentApi().getUserComments(1, 10, userId, RecommendCommentsCallback(commentsModel))
        }

        // Back and more actions get this activity so they can act on the screen and its userId.
        iv_navigation.setOnClickListener(OtherUserCenterBackListener(this))
        iv_more.setOnClickListener(OtherUserCenterMoreListener(this))
        userCenterModel.recommendedList?.observe(this, CommentListObserver(this))
    }

}
