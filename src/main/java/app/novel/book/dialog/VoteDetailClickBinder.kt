/*
 * On success, casts the result to VoteInfo and makes tapping rl_view run ActivityJumpClickListener
 * with the tag, activity, info and view. Errors are ignored.
 */
package app.novel.book.dialog

import android.app.Activity
import android.widget.RelativeLayout
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookdetails.view.DetailsVoteView
import com.cylerix.android.novelcore.yearact.entity.VoteInfo

class VoteDetailClickBinder(private val view: DetailsVoteView, private val voteTag: String, private val activity: Activity) : ResultCallback<Any?> {

    override fun onError(code: Int, msg: String?) {}

    override fun onSuccess(`object`: Any?) {
        val info = `object` as VoteInfo?
        val rlView = view.findViewById<RelativeLayout>(R.id.rl_view)
        // A missing rl_view, a null info or a null url_list leaves rl_view without this handler.
        if (rlView != null && info != null
            && info.url_list != null) {
            rlView.setOnClickListener(ActivityJumpClickListener(voteTag, activity, info, view))
        }
    }
}
