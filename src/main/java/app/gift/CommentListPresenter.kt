/*
 * Fetches one page of a user's comments through a new CommentApi and passes the result to the
 * presenter's view: the error code goes to showError, and a non-null list goes to showComments.
 */
package app.gift

import app.novel.book.dialog.CommentView
import app.novel.comment.request.CommentApi
import app.util3.common.callback.ResultCallback
import app.util3.mvp.BasePresenter
import com.cylerix.android.novelcore.comment.entity.PersonCommentInfo

class CommentListPresenter<T : CommentView> : BasePresenter<T>() {

    fun loadComments(page: Int, pageSize: Int, userId: Long) {
        val api = CommentApi()
        api.getUserComments(page, pageSize, userId, object : ResultCallback<List<PersonCommentInfo>?> {
            override fun onError(code: Int, msg: String?) {
                view?.get()?.showError(code)
            }

            override fun onSuccess(data: List<PersonCommentInfo>?) {
                val list = data
                // A null list is dropped, and the view gets no call.
                if (list != null) view?.get()?.showComments(list)
            }
        })
    }
}
