/*
 * Binds one page item to the chapter-end block of the reader: chapter text, author notes, vote
 * panel, chapter-end comments, chapter score and a recommended book. Each `hasX` flag on the
 * `PageItem` first sets a section's visibility, and then a later block fills that same section and
 * attaches its listeners. Data comes from `readContext.config`, which is shared with the reader.
 * Network work goes through `HttpClient` posts and the vote repository, and their callbacks update
 * the views afterwards.
 */
package com.cylerix.android.novel.read.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util2.AppUtils
import app.novel.analytics.AgentHelper
import app.report.event.BookAbTestEvent
import app.report.event.BookExposureEvent
import app.novel.base.data.chapter.request.ScoreResultCallback
import app.gift.CallbackHolder
import app.gift.VoteListCallback
import app.novel.book.dialog.OpenVoteDialogClickListener
import app.novel.book.dialog.VoteDetailClickBinder
import app.novel.read.page.ChapterSwitchHandler
import app.novel.read.page.ChapterEndCommentListener
import app.novel.read.page.CommentDetailsListener
import app.reader.purchase.PayOrderCallback
import g.e.a.d.prompt.UserStatusHelper
import app.core.http.HttpClient
import app.novel.base.data.vote.request.BookRankCall
import app.novel.base.data.vote.request.VoteDetailCall
import app.novel.book.dialog.ShareClickListener
import app.novel.book.dialog.VoteInfoCallback
import app.gift.VoteRankCallback
import app.novel.image.ImageLoader
import app.read.tts.PageItem
import app.reader.purchase.ChapterLoader
import app.novel.read.page.CommentLikeClickListener
import app.novel.read.page.GiftClickListener
import app.novel.read.page.ReadView
import app.reader.settings.unlock.ReadPageAdapter
import app.novel.misc.NovelHelper
import butterknife.BindView
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookdetails.view.DetailsVoteView
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.read.view.ContentTextView
import com.cylerix.android.novel.read.view.PageView
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView
import com.cylerix.android.novel.widget.CustomSimpleRatingBar
import java.util.HashMap
import java.util.Random

/**
 * Holds the chapter-end page views, which are bound by ButterKnife; `bind` can run again on the
 * same holder for later items.
 */
class ReadEndViewHolder(view: View, adapter: ReadPageAdapter) : BaseHolder(view, adapter) {
    @BindView(R.id.tv_remark_big) lateinit var tv_remark_big: TextView
    @BindView(R.id.tv_remark) lateinit var tv_remark: TextView
    @BindView(R.id.tv_recommend_title) lateinit var tv_recommend_title: TextView
    @BindView(R.id.tv_recommend_content) lateinit var tv_recommend_content: TextView
    @BindView(R.id.tv_content) lateinit var tv_content: ContentTextView
    @BindView(R.id.tv_hint) lateinit var tv_hint: TextView
    @BindView(R.id.tv_read_count) lateinit var tv_read_count: TextView
    @BindView(R.id.view_rcec) lateinit var view_rcec: ReadChapterEndCommentView
    @BindView(R.id.ll_like) lateinit var ll_like: RelativeLayout
    @BindView(R.id.iv_cover) lateinit var iv_cover: ImageView
    @BindView(R.id.iv_free) lateinit var iv_free: ImageView
    @BindView(R.id.ll_read_vote) lateinit var ll_read_vote: DetailsVoteView
    @BindView(R.id.ll_score_view) lateinit var ll_score_view: LinearLayout
    @BindView(R.id.ll_reward_view) lateinit var ll_reward_view: LinearLayout
    @BindView(R.id.ll_end_view) lateinit var ll_end_view: LinearLayout
    @BindView(R.id.rl_author_word) lateinit var rl_author_word: RelativeLayout
    @BindView(R.id.rl_author_word_big) lateinit var rl_author_word_big: RelativeLayout
    @BindView(R.id.ll_reward) lateinit var ll_reward: LinearLayout
    @BindView(R.id.rb_score) lateinit var rb_score: CustomSimpleRatingBar
    @BindView(R.id.bt_score_submit) lateinit var bt_score_submit: Button

    /**
     * Sets every section's visibility before any content is filled, so a rebind never leaves a
     * section visible from the previous item unless the new item's flag asks for it.
     */
    fun bind(item: PageItem) {
        with(tv_content) {
            bindPage(readContext.config, item)
        }
        ll_end_view.visibility = View.VISIBLE
        if (item.hasAuthorWord) {
            rl_author_word.visibility = View.VISIBLE
        } else {
            rl_author_word.visibility = View.GONE
        }
        if (item.hasBigAuthorWord) {
            rl_author_word_big.visibility = View.VISIBLE
        } else {
            rl_author_word_big.visibility = View.GONE
        }
        // The score panel needs both `hasScore` and `locked`, while the score listeners below are
        // attached whenever `hasScore` is true.
        if (item.hasScore && item.locked) {
            ll_score_view.visibility = View.VISIBLE
        } else {
            ll_score_view.visibility = View.GONE
        }
        // The reward view is hidden on every bind, whatever the item's flags are.
        ll_reward_view.visibility = View.GONE
        if (item.hasChapterEndComment) {
            view_rcec.visibility = View.VISIBLE
        } else {
            view_rcec.visibility = View.GONE
        }
        if (item.hasLike) {
            ll_like.visibility = View.VISIBLE
        } else {
            ll_like.visibility = View.GONE
        }
        if (item.hasVote) {
            ll_read_vote.visibility = View.VISIBLE
        } else {
            ll_read_vote.visibility = View.GONE
        }
        // The cast requires the parent of `ll_end_view` to be a `RelativeLayout`; otherwise it
        // throws. Only the top margin is set, from `item.marginTop`, and the other three are
        // zeroed.
        with(ll_end_view.layoutParams as RelativeLayout.LayoutParams, {
            setMargins(0, item.marginTop, 0, 0)
        })
        // Configures the vote panel, then sends two posts, one for vote details and one for rank,
        // and loads vote info twice; each result is handled by its callback on `voteView`.
        if (item.hasVote) {
            val voteView = ll_read_vote
            val activity = readContext.config.activity
            val bookInfo = AppUtils.toBookInfo(readContext.config.bookInfoBean)
            voteView.activity = activity
            voteView.bookInfo = bookInfo
            voteView.type = "read"
            // The presenter is created only once per vote view and is reused on later binds, so
            // both requests below always find it non-null.
            if (voteView.presenter == null) {
                voteView.presenter = CallbackHolder(voteView)
            }
            // vote details of the book
            val detailPresenter = voteView.presenter
            if (detailPresenter != null) {
                val bookId = bookInfo.book_id
                val voteRequest = AppUtils.getInstance().getVoteRepository()
                val detailCallback = VoteListCallback(detailPresenter)
                val params = HashMap<String, Any>()
                val voteInfo = voteRequest.voteInfo
                // `act_id` is added only when vote info and its config are already loaded; before
                // that, the request carries `book_id` alone.
                if (voteInfo != null) {
                    val config = voteInfo.config
                    if (config != null) {
                        params["act_id"] = config.id
                    }
                }
                params["book_id"] = bookId
                HttpClient.getInstance().post("/yearEndAct/voteDetail", params, VoteDetailCall(voteRequest, detailCallback))
            }
            // rank of the book in the vote
            val rankPresenter = voteView.presenter
            if (rankPresenter != null) {
                val bookId = bookInfo.book_id
                val voteRequest = AppUtils.getInstance().getVoteRepository()
                val rankCallback = VoteRankCallback(rankPresenter)
                val params = HashMap<String, Any>()
                val voteInfo = voteRequest.voteInfo
                if (voteInfo != null) {
                    val config = voteInfo.config
                    if (config != null) {
                        params["act_id"] = config.id
                    }
                }
                params["book_id"] = bookId
                HttpClient.getInstance().post("/yearEndAct/bookRankInfo", params, BookRankCall(voteRequest, rankCallback))
            }
            if ("read".equals("details", ignoreCase = false)) {
                (voteView.findViewById<RelativeLayout>(R.id.rl_view)!!).setBackgroundResource(R.drawable.shape_bg_vote_book)
            } else if ("read".equals("read", ignoreCase = false)) {
                // Gives the panel's inner `rl_view` the `dp_20` start and end margins and the
                // second vote background; the cast assumes `rl_view` sits in a `LinearLayout`.
                val layoutParams = (voteView.findViewById<RelativeLayout>(R.id.rl_view)!!).layoutParams
                val params = layoutParams as LinearLayout.LayoutParams
                params.marginEnd = voteView.context.resources.getDimensionPixelSize(R.dimen.dp_20)
                params.marginStart = voteView.context.resources.getDimensionPixelSize(R.dimen.dp_20)
                (voteView.findViewById<RelativeLayout>(R.id.rl_view)!!).layoutParams = params
                (voteView.findViewById<RelativeLayout>(R.id.rl_view)!!).setBackgroundResource(R.drawable.shape_bg_vote_book2)
            }
            voteView.findViewById<TextView>(R.id.tv_vote)!!.setOnClickListener(OpenVoteDialogClickListener("read", activity, bookInfo))
            voteView.findViewById<TextView>(R.id.tv_share)!!.setOnClickListener(ShareClickListener(voteView, "read"))
            // Two `loadVoteInfo` calls with different callbacks: one fills the panel, and the
            // other wires the detail clicks.
            AppUtils.getInstance().getVoteRepository().loadVoteInfo(false, VoteInfoCallback(voteView))
            AppUtils.getInstance().getVoteRepository().loadVoteInfo(false, VoteDetailClickBinder(voteView, "read", activity))
        }

        if (item.hasAuthorWord) {
            // `item.chapterPosition` must be a valid index into `chapterList`, or this throws.
            tv_remark.text = readContext.config.chapterList[item.chapterPosition].authorWord
        }

        if (item.hasBigAuthorWord) {
            tv_remark_big.text = readContext.config.chapterList[item.chapterPosition].authorWord
        }

        // Fills the chapter-end comment view for this item and logs two show events on each bind
        // that has comments.
        if (item.hasChapterEndComment) {
            val bookInfoBean = readContext.config.bookInfoBean
            with(view_rcec) {
                // Cleared before `loadComments` so that state from an earlier bind is not carried
                // over.
                firstLevelBean = null
                txtPage = item
                this.bookInfoBean = bookInfoBean
                AgentHelper.getInstance().logBehaviorEvent("comment_chapend_gift_show")
                AgentHelper.getInstance().logBehaviorEvent("comment_chapend_show")
                findViewById<TextView>(R.id.tv_reward)!!.setOnClickListener(GiftClickListener(this))
                findViewById<TextView>(R.id.tv_comment)!!.setOnClickListener(ChapterEndCommentListener(this))
                findViewById<LinearLayout>(R.id.ll_like)!!.setOnClickListener(CommentLikeClickListener(this))
                findViewById<RelativeLayout>(R.id.rl_comment)!!.setOnClickListener(CommentDetailsListener(this))
                // Starts in the empty state: the no-comment text is shown and the comment row is
                // hidden until loading changes them.
                findViewById<TextView>(R.id.tv_no_comment)!!.visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_comment)!!.visibility = View.GONE
                loadComments()
            }
        }

        if (item.hasScore) {

            // The submit button is enabled only when a click leaves the rating above zero; its
            // state is not reset here.
            rb_score.setOnClickListener {
                if (rb_score.getRating() > 0) {
                    bt_score_submit.isEnabled = true
                } else {
                    bt_score_submit.setEnabled(false)
                }
            }

            // Posts the chosen score for this chapter; `PayOrderCallback` receives the outcome
            // through `ScoreResultCallback`.
            bt_score_submit.setOnClickListener {
                val page = readContext.config
                if (page != null) {
                    val rating = rb_score.getRating()
                    // Assumes the config is a `PageView` whose listener is a
                    // `ChapterSwitchHandler`; any other type throws `ClassCastException` on click.
                    val activity = ((page as PageView).listener as ChapterSwitchHandler).activity
                    val presenter = activity.presenter as ChapterLoader<*>
                    val bookId = activity.bookId
                    // Any fractional part is dropped, so a rating of 3.5 is sent as 3.
                    val score = rating.toInt()
                    val chapterId = item.chapterId
                    val viewRef = presenter.view
                    // The loading bar is shown only while the presenter's weak reference still
                    // holds a view.
                    if (viewRef != null && viewRef.get() != null) {
                        (viewRef.get() as ReadView).showLoadingBar()
                    }
                    val callback = PayOrderCallback(presenter, item, bookId, chapterId, score)
                    val params = HashMap<String, Any>()
                    params["book_id"] = bookId
                    params["chapter_id"] = chapterId
                    params["score"] = score
                    HttpClient.getInstance().post("/chapter/set_translate_score", params, ScoreResultCallback(callback))
                }
            }
        }

        // The recommended-book card is filled only when `recommendBookInfo` is present; otherwise
        // it keeps whatever it had.
        if (item.hasLike) {
            if (readContext.config.recommendBookInfo != null) {
                tv_recommend_title.text = readContext.config.recommendBookInfo.book_name
                tv_recommend_content.text = readContext.config.recommendBookInfo.book_desc
                // The book id is stored in the title hint as text and read back by the click
                // listener below. This makes the hint non-empty whenever this block has run.
                tv_recommend_title.hint = readContext.config.recommendBookInfo.book_id.toString()
                // The cover loads only for a signed-in user with a non-empty statics base URL;
                // otherwise `iv_cover` is left unchanged.
                if (UserStatusHelper.getUserInfo() != null) {
                    if (!TextUtils.isEmpty(NovelHelper.getStaticsBaseUrl())) {
                        val cover = NovelHelper.resolveUrl(readContext.config.recommendBookInfo.book_cover_thumb)
                        ImageLoader.load(iv_cover.context, cover, iv_cover.context.resources.getDimensionPixelSize(R
                                .dimen.dp_10)).into(iv_cover)
                    }
                }
                tv_read_count?.text = readContext.config.recommendBookInfo.score.toString()
                // `nextInt(9)` gives 0 to 8, and `% 4` picks one of four strings. For example, 6
                // becomes 6 % 4 = 2, which shows "96%" with `end_book_like3`. Values 0, 4 and 8
                // all pick the first string, so it comes up 3 times in 9 while each other string
                // comes up 2 times in 9.
                val ranNum = Random().nextInt(9)
                when(ranNum%4){
                    0 ->{
                            tv_hint.text = ("${90+ranNum}%"+tv_hint.resources.getString(R.string.end_book_like1))
                        }
                    1 ->{
                        tv_hint.text = ("${90+ranNum}%"+tv_hint.resources.getString(R.string.end_book_like2))
                    }
                    2 ->{
                        tv_hint.text = ("${90+ranNum}%"+tv_hint.resources.getString(R.string.end_book_like3))
                    }
                    3 ->{
                        tv_hint.text = ("${90+ranNum}%"+tv_hint.resources.getString(R.string.end_book_like4))
                    }

                }
                // The free badge shows only when `charge_start_chapter` is 0.
                if (readContext.config?.recommendBookInfo?.charge_start_chapter == 0) {
                    iv_free!!.visibility = View.VISIBLE
                } else {
                    iv_free!!.visibility = View.GONE
                }

                ll_like?.setOnClickListener {
                    // An empty hint means no book id was stored, so the click does nothing.
                    if (!TextUtils.isEmpty(tv_recommend_title?.hint)) {

                        //埋点
                        AgentHelper.getInstance().logBehaviorEvent("read_highout_click") //阅读器 热推 点击
                        // The click report carries the recommended book id, the "chapter_end"
                        // place, the current book id and the recommend type.
                        BookExposureEvent.reportClick(
                            readContext.config.recommendBookInfo.book_id,
                            "chapter_end",
                            readContext.config.bookInfoBean.bookId,
                            readContext.config.recommendBookInfo.recommend_type
                        )

                        //详情页
                        NovelDetailsActivity.openDetails(it.context, tv_recommend_title.hint.toString().toLong())

                    }
                }

                // These impression reports fire on every bind that shows a recommendation, so
                // rebinding the same page reports it again.
                BookAbTestEvent.reportBook(readContext.config.recommendBookInfo, "bookShow", 0, 0, 0f)
                BookExposureEvent.reportShow(
                    readContext.config.recommendBookInfo.book_id,
                    "chapter_end",
                    readContext.config.bookInfoBean.bookId,
                    readContext.config.recommendBookInfo.recommend_type
                )
                // Logs the display event after both impression reports.
                AgentHelper.getInstance().logBehaviorEvent("read_highout_display") //阅读器 热推 展示
            }


        }
    }
}
