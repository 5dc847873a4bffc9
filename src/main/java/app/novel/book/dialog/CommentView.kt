package app.novel.book.dialog

import app.util3.mvp.view.BaseView
import com.cylerix.android.novelcore.comment.entity.PersonCommentInfo

/**
 * CommentListPresenter passes only non-null lists to showComments.
 */
interface CommentView : BaseView {
    fun showError(code: Int)

    fun showComments(comments: List<PersonCommentInfo>?)
}
