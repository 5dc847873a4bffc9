/*
 * Binds the novel-details fragment's views: the constructor finds each required id under a source
 * view and writes it into a field of a NovelDetailsFragment, and unbind writes null back into
 * those same fields. No listeners are attached here, so every click handling for these views lives
 * in the fragment itself. The constructor must run once the source view is inflated with all these
 * ids, since any absent or mistyped view makes the lookup throw partway and leaves earlier fields
 * already set. unbind may run once; the target field doubles as the already-unbound marker.
 */
package com.cylerix.android.novel.book.bookdetails.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.account.view.CircleImageView;
import com.cylerix.android.novel.book.bookdetails.SpannableFoldTextView;

import butterknife.internal.Utils;
public class NovelDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on that to reject a second call.
   */
  private NovelDetailsFragment target;

  public NovelDetailsFragment_ViewBinding(NovelDetailsFragment target, View source) {
    this.target = target;
    // Each lookup passes a description naming the field, which Butter Knife's Utils puts into the
    // exception message when the id is missing, so keep it matching the field if one is renamed.
    target.tv_also_like = Utils.findRequiredViewAsType(source, R.id.tv_also_like, "field 'tv_also_like'", TextView.class);
    target.lnCommentMore = Utils.findRequiredViewAsType(source, R.id.ln_comment_more, "field 'lnCommentMore'", LinearLayout.class);
    target.rvAlsoLIke = Utils.findRequiredViewAsType(source, R.id.rv_also_like, "field 'rvAlsoLIke'", RecyclerView.class);
    target.rvTheSame = Utils.findRequiredViewAsType(source, R.id.rv_the_same, "field 'rvTheSame'", RecyclerView.class);
    target.rvAuthorNovel = Utils.findRequiredViewAsType(source, R.id.rv_author_novel, "field 'rvAuthorNovel'", RecyclerView.class);
    target.rvReviews = Utils.findRequiredViewAsType(source, R.id.rv_reviews, "field 'rvReviews'", RecyclerView.class);
    // Typed lookups also cast to the project's own widget classes, so the layout must declare this
    // id as a SpannableFoldTextView or a subclass of it.
    target.tvNovelContent = Utils.findRequiredViewAsType(source, R.id.tv_novel_content, "field 'tvNovelContent'", SpannableFoldTextView.class);
    target.tvAuthorNovel = Utils.findRequiredViewAsType(source, R.id.tv_author_novel, "field 'tvAuthorNovel'", TextView.class);
    target.tvChapterNumber = Utils.findRequiredViewAsType(source, R.id.tv_chapter_number, "field 'tvChapterNumber'", TextView.class);
    // Field name and id differ here: lnNovel is bound from novel_label, so search for that id when
    // editing the layout.
    target.lnNovel = Utils.findRequiredViewAsType(source, R.id.novel_label, "field 'lnNovel'", LinearLayout.class);
    target.lnChapter = Utils.findRequiredViewAsType(source, R.id.ln_chapter, "field 'lnChapter'", LinearLayout.class);
    target.svNovelDetails = Utils.findRequiredViewAsType(source, R.id.sv_novel_details, "field 'svNovelDetails'", NestedScrollView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    target.tvAuthorNum = Utils.findRequiredViewAsType(source, R.id.tv_author_num, "field 'tvAuthorNum'", TextView.class);
    target.tv_line1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tv_line1'", TextView.class);
    target.lnAuthorNovelMore = Utils.findRequiredViewAsType(source, R.id.ln_author_novel_more, "field 'lnAuthorNovelMore'", RelativeLayout.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'llGift'", RelativeLayout.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", CircleImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", CircleImageView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", CircleImageView.class);
    target.tv_the_same = Utils.findRequiredViewAsType(source, R.id.tv_the_same, "field 'tv_the_same'", TextView.class);
    target.rlRemark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rlRemark'", RelativeLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvscore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvscore'", TextView.class);
    target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tvReadNum'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvRankInfo = Utils.findRequiredViewAsType(source, R.id.tv_rank_info, "field 'tvRankInfo'", TextView.class);
    // tvAge is looked up only to require that the view exists and is a TextView; it is stored
    // nowhere and unbind has no entry for it.
    TextView tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    // findRequiredView returns a plain View without a type check, so these ll* rows accept any
    // view type in the layout, and the fields receiving them must accept a View.
    target.llTopAuthor = Utils.findRequiredView(source, R.id.ll_top_author, "field 'llTopAuthor'");
    target.tvLineC33 = Utils.findRequiredViewAsType(source, R.id.tv_line_c3_3, "field 'tvLineC33'", TextView.class);
    target.llBestSelling = Utils.findRequiredView(source, R.id.ll_best_selling, "field 'llBestSelling'");
    target.tvLineC32 = Utils.findRequiredViewAsType(source, R.id.tv_line_c3_2, "field 'tvLineC32'", TextView.class);
    target.llMostVoted = Utils.findRequiredView(source, R.id.ll_most_voted, "field 'llMostVoted'");
    target.tvLineC31 = Utils.findRequiredViewAsType(source, R.id.tv_line_c3_1, "field 'tvLineC31'", TextView.class);
    target.llRank = Utils.findRequiredView(source, R.id.ll_rank, "field 'llRank'");
    target.tvLineC34 = Utils.findRequiredViewAsType(source, R.id.tv_line_c3_4, "field 'tvLineC34'", TextView.class);
    target.tvLineC30 = Utils.findRequiredViewAsType(source, R.id.tv_line_c3_0, "field 'tvLineC30'", TextView.class);
    target.llScore = Utils.findRequiredView(source, R.id.ll_score, "field 'llScore'");
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llScoreImg = Utils.findRequiredViewAsType(source, R.id.ll_score_img, "field 'llScoreImg'", LinearLayout.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    target.tvLineLike = Utils.findRequiredViewAsType(source, R.id.tv_line_like, "field 'tvLineLike'", TextView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
  }

  /**
   * After this call every field listed below is null, so fragment code touching these views must
   * run between construction of this binding and unbind.
   */
  @Override
  public void unbind() {
    NovelDetailsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropped first, so any later call fails the guard above; the view references below are then
    // released so the fragment no longer points at the old view tree.
    this.target = null;
    target.tv_also_like = null;
    target.lnCommentMore = null;
    target.rvAlsoLIke = null;
    target.rvTheSame = null;
    target.rvAuthorNovel = null;
    target.rvReviews = null;
    target.tvNovelContent = null;
    target.tvAuthorNovel = null;
    target.tvChapterNumber = null;
    target.lnNovel = null;
    target.lnChapter = null;
    target.svNovelDetails = null;
    target.ivUser = null;
    target.tvAuthorNum = null;
    target.tv_line1 = null;
    target.lnAuthorNovelMore = null;
    target.tvReport = null;
    target.llGift = null;
    target.tv_fans_num = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.tv_the_same = null;
    target.rlRemark = null;
    target.tvRemark = null;
    target.tvscore = null;
    target.tvReadNum = null;
    target.tvLine2 = null;
    target.tvRank = null;
    target.tvRankInfo = null;
    // The rows bound with findRequiredView are cleared too; this list must stay in step with the
    // constructor field for field, with tvAge as the only lookup that has no entry.
    target.llTopAuthor = null;
    target.tvLineC33 = null;
    target.llBestSelling = null;
    target.tvLineC32 = null;
    target.llMostVoted = null;
    target.tvLineC31 = null;
    target.llRank = null;
    target.tvLineC34 = null;
    target.tvLineC30 = null;
    target.llScore = null;
    target.tvStatus = null;
    target.llScoreImg = null;
    target.llVip = null;
    target.tvLineLike = null;
    target.tv_comment_num = null;
  }
}
