/*
 * Stores a successful result on the DetailsVoteView as its voteInfo, cast to VoteInfo. A null
 * result clears it, and errors leave it unchanged.
 */
package app.novel.book.dialog

import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.book.bookdetails.view.DetailsVoteView
import com.cylerix.android.novelcore.yearact.entity.VoteInfo

class VoteInfoCallback(private val view: DetailsVoteView) : ResultCallback<Any?> {
    override fun onError(code: Int, msg: String?) {}

    override fun onSuccess(`object`: Any?) {
        val voteInfo = `object` as VoteInfo?
        view.voteInfo = voteInfo
    }
}
