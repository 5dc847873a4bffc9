/*
 * Shows vote information for a book: a ViewFlipper filled with one VoteHeaderView per vote detail,
 * plus a rank badge. Data arrives through the VoteDataView callbacks showVoteDetails and
 * showBookRank. The host must set activity before detail data arrives, because header views are
 * built only when it is non-null. The type field decides whether an empty detail list hides the
 * flipper.
 */
package com.cylerix.android.novel.book.bookdetails.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.gift.CallbackHolder
import app.novel.book.dialog.VoteDataView
import app.novel.book.dialog.VoteHeaderView
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.yearact.entity.VoteBookRankInfo
import com.cylerix.android.novelcore.yearact.entity.VoteDetailInfo
import com.cylerix.android.novelcore.yearact.entity.VoteInfo
import kotlinx.android.synthetic.main.details_vote_view.view.*

class DetailsVoteView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0),
        VoteDataView {
    override fun showVoteDetails(
            list: MutableList<VoteDetailInfo>?
    ) {
        val collectionEmpty = AppUtils.isCollectionEmpty(list)
        if (collectionEmpty) {
            // Only type "details" hides the flipper when there is no data; with any other type the
            // flipper is left as it is.
            if (type != null && type.equals("details")) {
                viewFlipper.visibility = View.GONE
            }
            return
        }
        if (list != null && activity != null) {
            val size = list.size
            // Headers are appended, not replaced, so each call adds its items after those from
            // earlier calls.
            for (i in 0 until size) {
                val detailInfo = list[i]
                activity?.let {
                    val internalView = VoteHeaderView(it)
                    internalView.setData(detailInfo)
                    viewFlipper.addView(internalView)
                }
            }
        }
    }

    override fun showBookRank(voteBookRankInfo: VoteBookRankInfo?) {
        if (voteBookRankInfo == null) {
            iv_img.visibility = View.GONE
            iv_img2.visibility = View.GONE
            tv_rank.visibility = View.GONE
            tv_no_rank.visibility = View.VISIBLE
        } else {
            // Ranks 1 through 10 are shown; 0 and anything above 10 fall back to the no-rank text,
            // so rank 12, for example, shows tv_no_rank.
            if (voteBookRankInfo.rank > 10 || voteBookRankInfo.rank == 0) {
                iv_img.visibility = View.GONE
                iv_img2.visibility = View.GONE
                tv_rank.visibility = View.GONE
                tv_no_rank.visibility = View.VISIBLE
            } else {
                // Example: rank 3 with vote_total 250 shows "3", and tv_des shows the
                // year_vote_complex label followed by ":250".
                tv_rank.text = "" + voteBookRankInfo.rank
                tv_des.text = resources.getString(R.string.year_vote_complex) + ":" + voteBookRankInfo.vote_total
            }
        }
    }

    @JvmField
    var activity: Activity? = null
    var type: String? = null
    var presenter: CallbackHolder? = null
    @JvmField
    var bookInfo: BookInfo? = null
    @JvmField
    var voteInfo: VoteInfo? = null

    init {
        LinearLayout.inflate(this.context, R.layout.details_vote_view, this)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
