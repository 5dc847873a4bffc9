/*
 * Binds a page holder in two steps. The base binding sets the header and footer, and then this
 * class looks up the content view and a set of panels: reward, score, read count, like, vote,
 * cover, hint, recommendation text, rating bar with submit button, comment view and two author
 * remark blocks. Every lookup is required, so the item layout must contain all twenty IDs looked
 * up here.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookdetails.view.DetailsVoteView;
import com.cylerix.android.novel.read.view.ContentTextView;
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView;
import com.cylerix.android.novel.widget.CustomSimpleRatingBar;

import butterknife.internal.Utils;

public class ReadEndViewHolder_ViewBinding extends BaseHolder_ViewBinding {

    public ReadEndViewHolder_ViewBinding(ReadEndViewHolder target, View source) {
        // Runs first, so ll_top, ll_back, tv_chapter_title, ll_bottom and tv_page are set through
        // the shared code rather than repeated here.
        super(target, source);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", ContentTextView.class);

        target.ll_end_view = Utils.findRequiredViewAsType(source, R.id.ll_end_view, "field 'll_end_view'", LinearLayout.class);
        target.ll_reward_view = Utils.findRequiredViewAsType(source, R.id.ll_reward_view, "field 'll_reward_view'", LinearLayout.class);
        target.ll_reward = Utils.findRequiredViewAsType(source, R.id.ll_reward, "field 'll_reward'", LinearLayout.class);
        target.ll_score_view = Utils.findRequiredViewAsType(source, R.id.ll_score_view, "field 'll_score_view'", LinearLayout.class);
        target.tv_read_count = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tv_read_count'", TextView.class);
        // Typed lookups check the view against the class given, so changing a widget's type in the
        // layout means changing both the field and this argument.
        target.ll_like = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'll_like'", RelativeLayout.class);
        target.ll_read_vote = Utils.findRequiredViewAsType(source, R.id.ll_read_vote, "field 'll_read_vote'", DetailsVoteView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        // The layout ID is iv_end_free while the field is iv_free, so searching for the field name
        // alone will not find the layout view.
        target.iv_free = Utils.findRequiredViewAsType(source, R.id.iv_end_free, "field 'iv_free'", ImageView.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        target.tv_recommend_title = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tv_recommend_title'", TextView.class);
        target.tv_recommend_content = Utils.findRequiredViewAsType(source, R.id.tv_recommend_content, "field 'tv_recommend_content'", TextView.class);
        target.rb_score = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rb_score'", CustomSimpleRatingBar.class);
        target.bt_score_submit = Utils.findRequiredViewAsType(source, R.id.bt_score_submit, "field 'bt_score_submit'", Button.class);
        // ReadChapterEndCommentView and DetailsVoteView are only located and type-checked here,
        // with no setup.
        target.view_rcec = Utils.findRequiredViewAsType(source, R.id.view_rcec, "field 'view_rcec'", ReadChapterEndCommentView.class);
        // Two remark blocks are bound side by side, each with its own text view: rl_author_word
        // with tv_remark, and rl_author_word_big with tv_remark_big.
        target.rl_author_word = Utils.findRequiredViewAsType(source, R.id.rl_author_word, "field 'rl_author_word'", RelativeLayout.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.rl_author_word_big = Utils.findRequiredViewAsType(source, R.id.rl_author_word_big, "field 'rl_author_word_big'", RelativeLayout.class);
        target.tv_remark_big = Utils.findRequiredViewAsType(source, R.id.tv_remark_big, "field 'tv_remark_big'", TextView.class);
    }
}
