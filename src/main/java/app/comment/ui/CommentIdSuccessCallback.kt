/*
 * Turns a successful untyped result into publishing the stored bookId to the view model's
 * successId; errors are ignored.
 */
package app.comment.ui

import app.util3.common.callback.ResultCallback

class CommentIdSuccessCallback(val viewModel: CommentViewModel, val bookId: Long) : ResultCallback<Any> {
    override fun onSuccess(data: Any?) {
        data as Void?
        viewModel.successId.value = bookId
    }

    override fun onError(code: Int, msg: String?) {

    }
}
