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

import f.b.c_2;

/**
 * Fills the view fields of NovelDetailsFragment from its root view, one layout id per field.
 */
public class NovelDetailsFragment_ViewBinding implements Unbinder {
  public NovelDetailsFragment_ViewBinding(NovelDetailsFragment target, View source) {
    target.tv_also_like = c_2.b(source, R.id.tv_also_like, "field 'tv_also_like'", TextView.class);
    target.lnCommentMore = c_2.b(source, R.id.ln_comment_more, "field 'lnCommentMore'", LinearLayout.class);
    // The field is spelled rvAlsoLIke while its id is rv_also_like, so use that exact spelling
    // when referring to the field.
    target.rvAlsoLIke = c_2.b(source, R.id.rv_also_like, "field 'rvAlsoLIke'", RecyclerView.class);
    target.rvTheSame = c_2.b(source, R.id.rv_the_same, "field 'rvTheSame'", RecyclerView.class);
    target.rvAuthorNovel = c_2.b(source, R.id.rv_author_novel, "field 'rvAuthorNovel'", RecyclerView.class);
    target.rvReviews = c_2.b(source, R.id.rv_reviews, "field 'rvReviews'", RecyclerView.class);
    // tvNovelContent is bound as the app's SpannableFoldTextView, not a plain TextView.
    target.tvNovelContent = c_2.b(source, R.id.tv_novel_content, "field 'tvNovelContent'", SpannableFoldTextView.class);
    target.tvAuthorNovel = c_2.b(source, R.id.tv_author_novel, "field 'tvAuthorNovel'", TextView.class);
    target.tvChapterNumber = c_2.b(source, R.id.tv_chapter_number, "field 'tvChapterNumber'", TextView.class);
    // lnNovel binds R.id.novel_label, the only id here that does not follow its field's own name.
    target.lnNovel = c_2.b(source, R.id.novel_label, "field 'lnNovel'", LinearLayout.class);
    target.lnChapter = c_2.b(source, R.id.ln_chapter, "field 'lnChapter'", LinearLayout.class);
    target.svNovelDetails = c_2.b(source, R.id.sv_novel_details, "field 'svNovelDetails'", NestedScrollView.class);
    // ivUser, ivOne, ivTwo and ivThree all bind to the app's CircleImageView.
    target.ivUser = c_2.b(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    target.tvAuthorNum = c_2.b(source, R.id.tv_author_num, "field 'tvAuthorNum'", TextView.class);
    target.tv_line1 = c_2.b(source, R.id.tv_line1, "field 'tv_line1'", TextView.class);
    // lnAuthorNovelMore and llGift are RelativeLayouts despite their ln and ll prefixes.
    target.lnAuthorNovelMore = c_2.b(source, R.id.ln_author_novel_more, "field 'lnAuthorNovelMore'", RelativeLayout.class);
    target.tvReport = c_2.b(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.llGift = c_2.b(source, R.id.ll_gift, "field 'llGift'", RelativeLayout.class);
    target.tv_fans_num = c_2.b(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.ivOne = c_2.b(source, R.id.iv_one, "field 'ivOne'", CircleImageView.class);
    target.ivTwo = c_2.b(source, R.id.iv_two, "field 'ivTwo'", CircleImageView.class);
    target.ivThree = c_2.b(source, R.id.iv_three, "field 'ivThree'", CircleImageView.class);
    target.tv_the_same = c_2.b(source, R.id.tv_the_same, "field 'tv_the_same'", TextView.class);
    target.rlRemark = c_2.b(source, R.id.rl_remark, "field 'rlRemark'", RelativeLayout.class);
    target.tvRemark = c_2.b(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvscore = c_2.b(source, R.id.tv_score, "field 'tvscore'", TextView.class);
    target.tvReadNum = c_2.b(source, R.id.tv_read_num, "field 'tvReadNum'", TextView.class);
    target.tvLine2 = c_2.b(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.tvRank = c_2.b(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvRankInfo = c_2.b(source, R.id.tv_rank_info, "field 'tvRankInfo'", TextView.class);
    TextView tvAge = c_2.b(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    // llTopAuthor, llBestSelling, llMostVoted, llRank and llScore go through a with no class
    // argument, while every other field passes its class.
    target.llTopAuthor = c_2.a(source, R.id.ll_top_author, "field 'llTopAuthor'");
    // The divider suffixes do not follow listing order: the lines after each row are c3_3, c3_2,
    // c3_1 and c3_4, with c3_0 just before llScore.
    target.tvLineC33 = c_2.b(source, R.id.tv_line_c3_3, "field 'tvLineC33'", TextView.class);
    target.llBestSelling = c_2.a(source, R.id.ll_best_selling, "field 'llBestSelling'");
    target.tvLineC32 = c_2.b(source, R.id.tv_line_c3_2, "field 'tvLineC32'", TextView.class);
    target.llMostVoted = c_2.a(source, R.id.ll_most_voted, "field 'llMostVoted'");
    target.tvLineC31 = c_2.b(source, R.id.tv_line_c3_1, "field 'tvLineC31'", TextView.class);
    target.llRank = c_2.a(source, R.id.ll_rank, "field 'llRank'");
    target.tvLineC34 = c_2.b(source, R.id.tv_line_c3_4, "field 'tvLineC34'", TextView.class);
    target.tvLineC30 = c_2.b(source, R.id.tv_line_c3_0, "field 'tvLineC30'", TextView.class);
    target.llScore = c_2.a(source, R.id.ll_score, "field 'llScore'");
    target.tvStatus = c_2.b(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llScoreImg = c_2.b(source, R.id.ll_score_img, "field 'llScoreImg'", LinearLayout.class);
    target.llVip = c_2.b(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    target.tvLineLike = c_2.b(source, R.id.tv_line_like, "field 'tvLineLike'", TextView.class);
    target.tv_comment_num = c_2.b(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
  }
}
