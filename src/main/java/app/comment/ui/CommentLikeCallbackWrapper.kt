/*
 * Forwards an untyped callback's results to a typed CommentLikeInfo callback, casting success data
 * and passing error code and message through unchanged.
 */
package app.comment.ui

import app.util3.common.callback.ResultCallback
import com.cylerix.android.novelcore.comment.entity.CommentLikeInfo

/**
 * 点赞结果的ResultCallback的封装
 */
class CommentLikeCallbackWrapper(val callback: ResultCallback<CommentLikeInfo>) :
    ResultCallback<Any> {
    override fun onSuccess(data: Any?) {
        // A null result passes on as null, and a non-null value of another type throws
        // ClassCastException here.
        callback.onSuccess(data as CommentLikeInfo?)
    }

    override fun onError(code: Int, msg: String?) {
        callback.onError(code, msg)
    }
}
