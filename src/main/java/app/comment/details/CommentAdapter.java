/*
 * Binds first-level comments to rows of a RecyclerView. The adapter owns a private copy of the
 * comment list and redraws every row when the list is replaced. Each bind fills in the author,
 * time, counters, like icon, star rating, year-activity badges, chapter title and report status.
 * It also attaches fresh click listeners for the header, like area, row body and more menu. Those
 * listeners report back through the adapter's CommentActionListener, which may be null, so each of
 * them checks it before calling. setLinkText turns the report hint into text with a tappable,
 * coloured tail that opens the agreement page.
 */
package app.comment.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.account.view.CircleImageView;
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;

import java.util.ArrayList;
import java.util.List;

import app.novel.misc.NovelHelper;
import g.e.a.d.prompt.UserStatusHelper;
import app.settings.AgreementUrls;
import app.util.StringUtils;
import app.util2.AppUtils;
import app.util3.tools.DateUtils;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows and read string resources.
     */
    public Context context;
    /**
     * Compared with each comment's user_id to decide whether the writer tag is shown.
     */
    public long currentUserId;
    /**
     * Owned by the adapter; setComments replaces its contents, and NewCommentObserver inserts into
     * it directly at index 0.
     */
    public List<CommentLevelOneInfo> comments;
    /**
     * When empty or null, rows show the comment's chapter title; otherwise the title is hidden.
     */
    public String chapterId;
    /**
     * Optional receiver of row actions; every caller null-checks it first.
     */
    public CommentActionListener listener;

    /**
     * Callbacks fired by the row click listeners: onReply from a tap on the row body, onDelete
     * from the more menu's block action, and onReport with the position captured at bind time.
     */
    public interface CommentActionListener {
        void onDelete(CommentLevelOneInfo item);

        void onReply(CommentLevelOneInfo item);

        void onReport(int position, CommentLevelOneInfo item);
    }

    public CommentAdapter(Context context, long currentUserId, String chapterId) {
        this.context = context;
        this.comments = new ArrayList<>();
        this.currentUserId = currentUserId;
        this.chapterId = chapterId;
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not show until this is called again; a null argument makes addAll throw
     * NullPointerException.
     */
    public void setComments(List<CommentLevelOneInfo> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     *
     * @param textView  需要显示文字的TextView
     * @param subText   需要显示消息的文字的一部分
     * @param text      需要显示的消息
     */
    public void setLinkText(TextView textView, String subText, String text) {
        // Both spans run from the first occurrence of subText to the end of text, so subText must
        // occur in text. For example, text "Reported More" with subText "More" gives indexOf 9, so
        // the span covers 9 to 13.
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens the agreement URL in a web view whose title is the agreement string.
                NovelHelper.Companion.openWebView(view.getContext(), AgreementUrls.getAgreementUrl(),
                        view.getContext().getString(R.string.about_txt_agreement));
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // Turns off the default link underline so only the colour marks the clickable
                // part.
                textPaint.setUnderlineText(false);
            }
        };
        //设置部分文字点击事件
        spannableString.setSpan(clickableSpan, text.indexOf(subText), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textView.getResources().getColor(R.color.color_bg_c6));
        // The colour span covers the same range as the click span, so the coloured and tappable
        // text always coincide.
        spannableString.setSpan(foregroundColorSpan, text.indexOf(subText), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The movement method is set after the text; without LinkMovementMethod the ClickableSpan
        // would receive no taps.
        textView.setText(spannableString);
        //设置该控件可点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Caches the row's views once per inflation so binds avoid repeated findViewById calls.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView timeView;
        public TextView replyCountView;
        public TextView likeCountView;
        public TextView contentView;
        public LinearLayout likeLayout;
        public LinearLayout gradeLayout;
        public LinearLayout groupLayout;
        public TextView writerView;
        public TextView chapterView;
        public ViewGroup headerLayout;
        public AppCompatImageView likeIcon;
        public AppCompatImageView rewardReadIcon;
        public AppCompatImageView rewardAuthorIcon;
        public AppCompatImageView moreIcon;

        /** 书评被举报的提示 */
        public TextView reportHintView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_header);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            replyCountView = (TextView) itemView.findViewById(R.id.tv_reply_comment);
            likeCountView = (TextView) itemView.findViewById(R.id.tv_give_comment);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            gradeLayout = (LinearLayout) itemView.findViewById(R.id.ll_grade);
            AppCompatImageView imgReply = (AppCompatImageView) itemView.findViewById(R.id.iv_reply);
            likeIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_like);
            groupLayout = (LinearLayout) itemView.findViewById(R.id.rl_group);
            writerView = (TextView) itemView.findViewById(R.id.tv_writer);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.ll_like);
            headerLayout = itemView.findViewById(R.id.lyCommentFirstHead);
            rewardReadIcon = itemView.findViewById(R.id.iv_reward_read);
            rewardAuthorIcon = itemView.findViewById(R.id.iv_reward_author);
            chapterView = itemView.findViewById(R.id.tv_chapter_name);
            moreIcon = itemView.findViewById(R.id.iv_more);
            reportHintView = itemView.findViewById(R.id.tv_report_hint);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_first, parent, false);
        return new CommentViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast is valid because onCreateViewHolder only ever creates CommentViewHolder.
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        final CommentLevelOneInfo comment = comments.get(position);
        // Listeners are recreated on every bind because a recycled holder would otherwise keep the
        // previous row's comment.
        viewHolder.headerLayout.setOnClickListener(new UserProfileClickListener(this, comment));
        if (TextUtils.isEmpty(comment.nickname)) {
            // The fallback name is written into the comment object itself, so the avatar binding
            // below and later binds see the same name.
            comment.nickname = UserStatusHelper.INSTANCE.getTouristName();
        }
        viewHolder.nameView.setText(comment.nickname);
        String date = DateUtils.format(comment.create_time, DateUtils.DATE_FORMAT);
        viewHolder.timeView.setText(date);
        // A zero count shows a label string instead of "0"; a non-zero count is written through
        // StringUtils starting from an empty builder. The like count below uses the same rule.
        if (comment.reply_count == 0) {
            viewHolder.replyCountView.setText(context.getResources().getString(R.string.inbox_txt_reply));
        } else {
            StringUtils.setTextFromBuilder(StringUtils.newBuilderFromString(""), comment.reply_count, viewHolder.replyCountView);
        }
        if (comment.like_count == 0) {
            viewHolder.likeCountView.setText(context.getResources().getString(R.string.score_like));
        } else {
            StringUtils.setTextFromBuilder(StringUtils.newBuilderFromString(""), comment.like_count, viewHolder.likeCountView);
        }
        viewHolder.avatarView.bind(comment.avatar, comment.nickname, Boolean.FALSE, comment.user_id);
        // The writer tag depends on the currentUserId given to the constructor, while the more
        // icon below depends on UserStatusHelper's user id.
        if (comment.user_id == currentUserId) {
            viewHolder.writerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.writerView.setVisibility(View.GONE);
        }
        // is_like 0 gives the outline icon tinted i3 and 1 gives the filled icon tinted c5; any
        // other value leaves the drawable from the holder's previous bind.
        if (comment.is_like == 0) {
            viewHolder.likeIcon.setImageDrawable(app.util3.AppUtils.getTintedDrawable(
                    viewHolder.avatarView.getContext(),
                    R.drawable.ic_svg_helpful,
                    viewHolder.avatarView.getContext().getResources().getColor(R.color.color_icon_i3)));
        } else if (comment.is_like == 1) {
            viewHolder.likeIcon.setImageDrawable(app.util3.AppUtils.getTintedDrawable(viewHolder.avatarView.getContext(),
                    R.drawable.ic_svg_helpful2,
                    viewHolder.avatarView.getContext().getResources().getColor(R.color.color_bg_c5)));
        }
        viewHolder.likeLayout.setOnClickListener(new LikeClickListener(this, comment, viewHolder));
        viewHolder.groupLayout.setOnClickListener(new CommentItemClickListener(this, comment));
        AppUtils.setStarRating(comment.score, viewHolder.gradeLayout);

        // Type 3 with rank at most 10 shows the author badge, and that includes ranks 0 or below.
        // Type 4 with a rank above 0 shows the reader badge. For example, type 3 with rank 12
        // matches neither, so both badges are hidden.
        int yearCmtActType = comment.year_act_type;
        int yearCmtActRank = comment.year_act_rank;
        // 年度打赏
        if (yearCmtActType == 3 && yearCmtActRank <= 10) {
            // 年度打赏作者评论
            viewHolder.rewardAuthorIcon.setVisibility(View.VISIBLE);
            viewHolder.rewardReadIcon.setVisibility(View.GONE);
        } else if (yearCmtActType == 4 && yearCmtActRank > 0) {
            viewHolder.rewardReadIcon.setVisibility(View.VISIBLE);
            viewHolder.rewardAuthorIcon.setVisibility(View.GONE);
        } else {
            viewHolder.rewardAuthorIcon.setVisibility(View.GONE);
            viewHolder.rewardReadIcon.setVisibility(View.GONE);
        }
        // The chapter title appears only when the comment has one and the adapter was given no
        // chapterId.
        if (!TextUtils.isEmpty(comment.chapter_title) && TextUtils.isEmpty(this.chapterId)) {
            viewHolder.chapterView.setVisibility(View.VISIBLE);
            viewHolder.chapterView.setText(comment.chapter_title);
        } else {
            viewHolder.chapterView.setVisibility(View.GONE);
        }

        // 更多入口
        if (comment.user_id == UserStatusHelper.INSTANCE.getUserId()) {
            // INVISIBLE rather than GONE keeps the icon's space, so the header layout does not
            // shift for the user's own comments.
            viewHolder.moreIcon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.moreIcon.setVisibility(View.VISIBLE);
            // The position is captured now, so onReport receives the index this row had when it
            // was bound.
            viewHolder.moreIcon.setOnClickListener(new MoreMenuClickListener(this, position, comment));
        }

        // Statuses 1 and 2 render the same way: the content plus a hint made of the current-report
        // text, a space, and the tappable "more" text.
        if (comment.report_status == 1) {
            viewHolder.contentView.setVisibility(View.VISIBLE);
            viewHolder.contentView.setText(comment.content);
            viewHolder.reportHintView.setVisibility(View.VISIBLE);
            String moreStr = viewHolder.reportHintView.getResources().getString(R.string.report_txt_more);
            String allStr = viewHolder.reportHintView.getResources().getString(R.string.report_txt_current) + " " + moreStr;
            setLinkText(viewHolder.reportHintView, moreStr, allStr);
        } else if (comment.report_status == 2) {
            viewHolder.contentView.setVisibility(View.VISIBLE);
            viewHolder.contentView.setText(comment.content);
            viewHolder.reportHintView.setVisibility(View.VISIBLE);
            String moreStr = viewHolder.reportHintView.getResources().getString(R.string.report_txt_more);
            String allStr = viewHolder.reportHintView.getResources().getString(R.string.report_txt_current) + " " + moreStr;
            setLinkText(viewHolder.reportHintView, moreStr, allStr);
        } else if (comment.report_status == 3) {
            // 评论被隐藏
            viewHolder.contentView.setVisibility(View.GONE);
            viewHolder.reportHintView.setVisibility(View.VISIBLE);
            String moreStr = viewHolder.reportHintView.getResources().getString(R.string.report_txt_more);
            String allStr = viewHolder.reportHintView.getResources().getString(R.string.report_txt_hidden) + " " + moreStr;
            setLinkText(viewHolder.reportHintView, moreStr, allStr);
        } else {
            // 正常
            viewHolder.reportHintView.setVisibility(View.GONE);
            viewHolder.contentView.setVisibility(View.VISIBLE);
            viewHolder.contentView.setText(comment.content);
        }
    }
}
