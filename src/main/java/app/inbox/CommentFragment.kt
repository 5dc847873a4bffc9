package app.inbox

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.CoreModule
import app.novel.fragment.BaseFragment
import app.novel.person.ui.SpacingItemDecoration
import app.settings.UserSettings
import com.cylerix.android.novel.R
import com.cylerix.android.novel.widget.NoDataView
import com.cylerix.android.novelcore.comment.entity.CommentReplyInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import app.util3.event.EventBus
import app.util3.tools.SharedPrefs

/**
 * Shows comment replies in pages of 10 and keeps the read count across sessions.
 */
class CommentFragment : BaseFragment(){
    override fun getLayoutId() = R.layout.fragment_comment
    lateinit var inboxCommentViewModel: CommentReplyViewModel
    @JvmField var comments = mutableListOf<CommentReplyInfo>()
    private var isVisibleToUser: Boolean = false

    /**
     * These counters are process-wide and shared by every instance of the fragment.
     */
    companion object {

        // 最后获取到的评论数量
        var latestCommentCount = 0

        // 已经点击阅读的数量
        var savedCommentCount = 0

        /**
         * Unread is the last fetched count minus the count marked read. For example, 12 fetched
         * and 9 read gives 3.
         */
        @JvmStatic
        fun getUnreadCount(): Int {
            return latestCommentCount - savedCommentCount
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Counts are marked read only if the fragment was shown at some point. The value is saved
        // to UserSettings and to the INBOX_READ_COMMENT pref.
        if (isVisibleToUser) {
            savedCommentCount = latestCommentCount
            UserSettings.getInstance().inboxReadComment = latestCommentCount
            SharedPrefs.getInstance(CoreModule.appContext).prefs.edit().putInt("INBOX_READ_COMMENT", latestCommentCount).apply()
        }
        EventBus.getInstance().unregister(this)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the read count before any load updates latestCommentCount.
        savedCommentCount = UserSettings.getInstance().inboxReadComment
        inboxCommentViewModel = ViewModelProvider(this).get(CommentReplyViewModel::class.java)
        requireView().findViewById<ProgressBar>(R.id.commentProgress)?.visibility = View.VISIBLE
        inboxCommentViewModel.loadReplyNotices(1, 10)
        // pageNum lives in this view's closures, so a newly created view starts again at page 1.
        var pageNum = 1
        val mAdapter: InboxCommentAdapter
        requireView().findViewById<LRecyclerView>(R.id.rv_comment_box)!!.setOnLoadMoreListener {
            // Incremented first, so the first load-more requests page 2.
            pageNum += 1
            inboxCommentViewModel.loadReplyNotices(pageNum, 10)
            if(inboxCommentViewModel.commentCount!=0){
                requireView().findViewById<NoDataView>(R.id.noDataView)?.isFail = false
            }
        }

        requireView().findViewById<NoDataView>(R.id.noDataView)?.let {
            it.setOnClickRefresh(object : Runnable {
                override fun run() {
                    inboxCommentViewModel.loadReplyNotices(1, 10)
                    // A retry hides the error view and shows the progress bar and refresh hint
                    // until results arrive.
                    requireView().findViewById<NoDataView>(R.id.noDataView)!!.visibility = View.GONE
                    requireView().findViewById<ProgressBar>(R.id.commentProgress)!!.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.autoRefreshTv)!!.visibility = View.VISIBLE
                }
            })
        }

        mAdapter = InboxCommentAdapter(activity, comments)
        // Adapter设置到LRecyclerViewAdapter并禁下拉刷新
        val mLRecyclerViewAdapter = LRecyclerViewAdapter(mAdapter)
        val layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<LRecyclerView>(R.id.rv_comment_box)!!.setLayoutManager(layoutManager)
        requireView().findViewById<LRecyclerView>(R.id.rv_comment_box)!!.addItemDecoration(SpacingItemDecoration(view.resources.getDimensionPixelSize(R.dimen.dp_11), comments.size))
        layoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<LRecyclerView>(R.id.rv_comment_box)!!.setAdapter(mLRecyclerViewAdapter)
        // Pull-to-refresh is off. New pages arrive only through load-more.
        requireView().findViewById<LRecyclerView>(R.id.rv_comment_box)!!.setPullRefreshEnabled(false)

        inboxCommentViewModel.replyList.observe(this.viewLifecycleOwner) { list ->
                // Each page is appended to the list the adapter shows.
                comments.addAll(list)
                mAdapter.notifyDataSetChanged()
                requireView().findViewById<ProgressBar>(R.id.commentProgress)?.visibility = View.GONE
                requireView().findViewById<LRecyclerView>(R.id.rv_comment_box)?.refreshComplete()
                // The list is hidden whenever commentCount is 0.
                if (inboxCommentViewModel.commentCount == 0) {
                    requireView().findViewById<RecyclerView>(R.id.rv_comment_box)!!.visibility = View.GONE
                } else {
                    requireView().findViewById<RecyclerView>(R.id.rv_comment_box)!!.visibility = View.VISIBLE
                }
            }

        inboxCommentViewModel.errorCode.observe(this.viewLifecycleOwner) { count ->
                latestCommentCount = count ?: 0
                requireView().findViewById<ProgressBar>(R.id.commentProgress)?.visibility = View.GONE
                requireView().findViewById<LRecyclerView>(R.id.rv_comment_box)?.refreshComplete()
                mAdapter.setErrorCode(count)
            }
    }

    override fun setUserVisibleHint(isVisibleToUser:Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The flag is only ever set to true, so once the fragment is shown, its destruction marks
        // comments read.
        if (isVisibleToUser) {
            this.isVisibleToUser = true
        }
    }
}
