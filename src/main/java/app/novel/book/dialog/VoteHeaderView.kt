/*
 * Header row that inflates auto_textview into itself; setData fills the avatar view and a help
 * line from a VoteDetailInfo.
 */
package app.novel.book.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import g.e.a.d.prompt.UserStatusHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.yearact.entity.VoteDetailInfo
import kotlinx.android.synthetic.main.auto_textview.view.*

class VoteHeaderView(context: Context) : LinearLayout(context, null, 0) {
    init {
        inflate(context, R.layout.auto_textview, this)
    }

    fun setData(info: VoteDetailInfo?) {
        // A null info or a blank user_name falls back to the tourist string, which is then used
        // for both the avatar and the help text.
        var userName = info?.user_name ?: ""
        if (TextUtils.isEmpty(userName)) {
            userName = resources.getString(R.string.me_txt_tourist)
        }
        iv_head.bind(info?.avatar ?: "", userName, UserStatusHelper.isTourist(), info?.user_id ?: 0L)
        val helpFormat = resources.getString(R.string.year_txt_help)
        // year_txt_help receives the name and then vote_count, in that order.
        val helpTxt = String.format(helpFormat, userName, info?.vote_count)
        tv_help.text = helpTxt
    }
}
