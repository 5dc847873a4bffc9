/*
 * RecyclerView adapter for the second-level replies under one comment. Each bind fills name, time,
 * like count and avatar. A reply to another reply gets a colored "@nickname" prefix, taken from
 * the first list entry whose user_id matches reply_user_id. The writer badge marks replies by
 * currentUserId, and year-activity badges show by type and rank. Every bind also attaches fresh
 * listeners for liking, opening the reply and opening the user, each built on this adapter.
 */
package app.comment.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import g.e.a.d.prompt.UserStatusHelper;
import app.util.StringUtils;
import app.util3.AppUtils;
import app.util3.tools.DateUtils;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.account.view.CircleImageView;
import com.cylerix.android.novelcore.comment.entity.CommentLevelTwoInfo;

import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The writer badge shows on replies by this user; it comes from the constructor's last
     * argument.
     */
    public long currentUserId;
    /**
     * Stored as given, so the owner's later additions appear after a notify call.
     */
    public List<CommentLevelTwoInfo> comments;
    public ReplyActionListener itemClickListener;

    public ReplyAdapter(Context context, List<CommentLevelTwoInfo> commentList, long firstCommentUserID, long firstUserId) {
        this.context = context;
        this.comments = commentList;
        this.currentUserId = firstUserId;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReplyViewHolder commentViewHolder = (ReplyViewHolder) holder;
        final CommentLevelTwoInfo info = comments.get(position);

        // An empty nickname is replaced in the stored item itself, so later binds and reply
        // prefixes reuse the tourist name.
        if (TextUtils.isEmpty(info.nickname)){
            info.nickname = UserStatusHelper.INSTANCE.getTouristName();
        }
        commentViewHolder.nameView.setText(info.nickname);
        String commentTime = DateUtils.format(info.create_time, DateUtils.DEFAULT_PATTERN);
        commentViewHolder.timeView.setText(commentTime);

        // Zero likes shows the score_like label instead of a number.
        if (info.like_count == 0) {
            commentViewHolder.likeCountView.setText(context.getResources().getString(R.string.score_like));
        } else {
            StringUtils.setTextFromBuilder(StringUtils.newBuilderFromString(""), info.like_count, commentViewHolder.likeCountView);
        }

        commentViewHolder.avatar.bind(info.avatar,info.nickname,false,info.user_id);

        // Any id other than "0" marks a reply to another reply. The loop takes the first entry by
        // that user, so when one user has several replies the first one in the list supplies the
        // nickname.
        if (!info.reply_reply_id.equals("0")) {
            for (int i = 0; i < comments.size(); i++) {
                CommentLevelTwoInfo info1 = comments.get(i);
                if (info1.user_id == info.reply_user_id) {
                    //设置回复的人的内容，设置颜色
                    try {
                        StringBuffer content = new StringBuffer();
                        String replyStr = context.getResources().getString(R.string.comment_reply) + " ";
                        if (TextUtils.isEmpty(info1.nickname)) {
                            info1.nickname = UserStatusHelper.INSTANCE.getTouristName();
                        }
                        // Result: reply label, space, "@", nickname, " :", then the reply text.
                        content.append(replyStr).append("@").append(info1.nickname).append(" :").append(info.content);
                        SpannableString ss = new SpannableString(content);
                        // Example: a 6-character reply label and a 3-character nickname color
                        // indices 6 to 10, the "@" plus the name. The end is exclusive, so " :"
                        // and the content keep the default color.
                        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_bg_c6)), replyStr.length(), replyStr.length() + info1.nickname.length() + 1, Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);//setSpan时需要指定的span，这里因为一段文字中需要显示不同颜色，所以设置的是ForegroundColorSpan
                        commentViewHolder.contentView.setText(ss);
                    } catch (Exception e) {
                        commentViewHolder.contentView.setText(info.content);
                    }
                    break;
                }
            }
        } else {
            commentViewHolder.contentView.setText(info.content);
        }
        // 是否是作者显示
        if (info.user_id == currentUserId) {
            commentViewHolder.writerBadge.setVisibility(View.VISIBLE);
        } else {
            commentViewHolder.writerBadge.setVisibility(View.GONE);
            //用户是否点赞过,0未点过,1已点过
        }
        // 0 draws the outline icon tinted color_icon_i3 and 1 the filled icon tinted color_bg_c5;
        // other values leave the icon as it is.
        if (info.is_like == 0) {
            commentViewHolder.likeIcon.setImageDrawable(AppUtils.getTintedDrawable(commentViewHolder.avatar.getContext(), R.drawable.ic_svg_helpful, commentViewHolder.avatar.getContext().getResources().getColor(R.color.color_icon_i3)));
        } else if (info.is_like == 1) {
            commentViewHolder.likeIcon.setImageDrawable(AppUtils.getTintedDrawable(commentViewHolder.avatar.getContext(), R.drawable.ic_svg_helpful2, commentViewHolder.avatar.getContext().getResources().getColor(R.color.color_bg_c5)));
        }
        // The listeners are rebuilt on every bind, so each captures this item and the position as
        // it was at bind time.
        commentViewHolder.likeLayout.setOnClickListener(new CommentLikeClickListener(this,info,commentViewHolder));
        commentViewHolder.replyGroup.setOnClickListener(new ChildItemClickListener(this,position));
        commentViewHolder.headerLayout.setOnClickListener(new ReplyUserClickListener(this,info));

        int year_act_type = info.year_act_type;
        int year_act_rank = info.year_act_rank;
        // Type 3 with rank 10 or lower shows the author badge; note that rank 0 also qualifies.
        // Type 4 with rank above 0 shows the reader badge. Any other combination hides both.
        if (year_act_type == 3
                && year_act_rank <= 10) {
            commentViewHolder.bestAuthorIcon.setVisibility(View.VISIBLE);
            commentViewHolder.bestReadIcon.setVisibility(View.GONE);
        } else if (year_act_type == 4
                && year_act_rank > 0) {

            commentViewHolder.bestReadIcon.setVisibility(View.VISIBLE);
            commentViewHolder.bestAuthorIcon.setVisibility(View.GONE);
        } else {
            commentViewHolder.bestAuthorIcon.setVisibility(View.GONE);
            commentViewHolder.bestReadIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_child, parent, false);
        ReplyViewHolder holder = new ReplyViewHolder(view);
        return holder;
    }


    /**
     * Callback for a tap on a reply, given the row position.
     */
    public interface ReplyActionListener {
        public void onItemClick(int position);
    }


    /**
     * Looks up every child view once when the row is created, so binds only set content.
     */
    public class ReplyViewHolder
            extends RecyclerView.ViewHolder {
        public CircleImageView avatar;

        public TextView nameView;

        public TextView timeView;

        public TextView likeCountView;

        public TextView contentView;

        public AppCompatImageView likeIcon;

        public TextView writerBadge;

        public LinearLayout likeLayout;

        public LinearLayout replyGroup;

        public AppCompatImageView bestReadIcon;

        public AppCompatImageView bestAuthorIcon;

        public ViewGroup headerLayout;

        public ReplyViewHolder(View v) {
            super(v);
            this.avatar = v.findViewById(R.id.iv_header);
            this.nameView = v.findViewById(R.id.tv_user_name);
            this.timeView = v.findViewById(R.id.tv_time);
            this.likeCountView = v.findViewById(R.id.tv_give_comment);
            this.contentView = v.findViewById(R.id.tv_content);
            AppCompatImageView replyIcon = v.findViewById(R.id.iv_reply);
            this.likeIcon = v.findViewById(R.id.iv_like);
            this.replyGroup = v.findViewById(R.id.rl_group);
            this.writerBadge = v.findViewById(R.id.tv_writer);
            this.likeLayout = v.findViewById(R.id.ll_like);
            this.bestReadIcon = v.findViewById(R.id.iv_best_read);
            this.bestAuthorIcon = v.findViewById(R.id.iv_best_author);
            this.headerLayout = v.findViewById(R.id.lyCommentChildHead);
        }
    }
}
