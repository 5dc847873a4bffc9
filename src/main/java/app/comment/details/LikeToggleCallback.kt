/*
 * Applies the server's reply to a like toggle on the comment details screen. On success it flips
 * the first-level comment's is_like flag between 1 and 0, swaps the like icon and its tint, and
 * copies the returned count into the bean and the counter text. Nothing changes if the counter
 * view is gone, and errors leave the like state as it was.
 */
package app.comment.details

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.util3.AppUtils
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.R
import com.cylerix.android.novel.comment.view.CommentDetailsActivity
import com.cylerix.android.novelcore.comment.entity.CommentLikeInfo

class LikeToggleCallback(private val activity: CommentDetailsActivity) :
    ResultCallback<Any?> {
    override fun onError(code: Int, message: String?) {
        if (activity.findViewById<TextView>(R.id.tv_give_comment) == null) {
            return
        }
    }

    override fun onSuccess(result: Any?) {
        // A null result still flips the flag, but it sets the count to 0 and puts empty text on
        // the counter.
        val data = result as CommentLikeInfo?
        if (activity.findViewById<TextView>(R.id.tv_give_comment) == null) {
            return
        }
        activity.firstLevelBean.let {
            // Previously liked, so this reply marks the comment unliked and shows the plain icon.
            if (it != null && it.is_like == 1) {
                it.is_like = 0
                activity.findViewById<AppCompatImageView>(R.id.iv_like)!!.setImageDrawable(
                    AppUtils.getTintedDrawable(
                        activity,
                        R.drawable.ic_svg_helpful,
                        activity.resources.getColor(R.color.color_icon_i3)
                    )
                )
                it?.let {
                    // like_count arrives as a string; toInt() throws on text that is not a number.
                    it.like_count = data?.like_count?.toInt() ?: 0
                }
                // A count of exactly "0" shows the score_like label instead, for example after
                // removing the only like. The liked branch always shows the raw count.
                if ("0" == data?.like_count) {
                    activity.findViewById<TextView>(R.id.tv_give_comment)!!.text =
                        activity.resources.getString(R.string.score_like)
                } else {
                    activity.findViewById<TextView>(R.id.tv_give_comment)!!.text =
                        data?.like_count
                }
            } else if (it != null && it.is_like == 0) {
                it.is_like = 1
                activity.findViewById<AppCompatImageView>(R.id.iv_like)!!.setImageDrawable(
                    AppUtils.getTintedDrawable(
                        activity,
                        R.drawable.ic_svg_helpful2,
                        activity.resources.getColor(R.color.color_bg_c5)
                    )
                )
                it.let {
                    it.like_count = data?.like_count?.toInt() ?: 0
                }
                activity.findViewById<TextView>(R.id.tv_give_comment)!!.text =
                    data?.like_count
            }
        }
    }
}
