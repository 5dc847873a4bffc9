/*
 * Handles a tap on a reply's like button. It sends the opposite of the reply's current like state
 * through CommentApi. Once the request succeeds, it flips the local is_like flag, adjusts
 * like_count and updates the icon and count text in the view holder.
 */
package app.comment.details;

import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.comment.entity.CommentLevelTwoInfo;
import com.cylerix.android.novelcore.comment.entity.CommentLikeInfo;

import app.novel.comment.request.CommentApi;
import app.util.StringUtils;
import app.util3.AppUtils;
import app.util3.common.callback.ResultCallback;

/**
 * 回复点赞- 点击事件监听
 */
public class CommentLikeClickListener implements View.OnClickListener {
    public final ReplyAdapter adapter;
    public final CommentLevelTwoInfo comment;
    public final ReplyAdapter.ReplyViewHolder holder;

    public CommentLikeClickListener(ReplyAdapter adapter, CommentLevelTwoInfo comment, ReplyAdapter.ReplyViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CommentApi commentApi = new CommentApi();
        // Any id that fails to parse stays 0, and the request is still sent with that 0.
        long commentId = 0;
        long replyId = 0;
        try {
            commentId = Long.parseLong(comment.comment_id);
            replyId = Long.parseLong(comment.reply_id);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // is_like 1 sends 0 (unlike), and any other value sends 1 (like); nothing changes locally
        // until onSuccess, and onError leaves the view as it was.
        commentApi.likeComment(commentId, replyId,
                comment.is_like == 1 ? 0 : 1, new ResultCallback<CommentLikeInfo>() {
                    @Override
                    public void onError(int code, String error) {

                    }

                    @Override
                    public void onSuccess(CommentLikeInfo result) {
                        // Local state and the view change only when the holder has a like icon; an
                        // is_like value other than 0 or 1 falls through both branches.
                        if (holder.likeIcon != null) {
                            // 取消点赞
                            if (comment.is_like == 1) {
                                comment.is_like = 0;
                                holder.likeIcon.setImageDrawable(AppUtils.getTintedDrawable(holder.avatar.getContext(),
                                        R.drawable.ic_svg_helpful,
                                        holder.avatar.getContext().getResources().getColor(R.color.color_icon_i3)));
                                int likeCount = --comment.like_count;
                                holder.likeCountView.setText(String.valueOf(likeCount));

                                // This replaces the number written just above: a count of zero
                                // shows the score_like string instead, e.g. unliking at 1 drops to
                                // 0 and shows that label.
                                if (comment.like_count == 0) {
                                    holder.likeCountView.setText(adapter.context.getResources().getString(R.string.score_like));
                                } else {
                                    StringUtils.setTextFromBuilder(StringUtils.newBuilderFromString(""), comment.like_count, holder.likeCountView);
                                }
                            }

                            // 点赞
                            else if (comment.is_like == 0) {
                                comment.is_like = 1;
                                holder.likeIcon.setImageDrawable(AppUtils.getTintedDrawable(holder.avatar.getContext(),
                                        R.drawable.ic_svg_helpful2,
                                        holder.avatar.getContext().getResources().getColor(R.color.color_bg_c5)));
                                // Pre-increment, so the number shown is the new count, e.g. 4
                                // becomes 5.
                                int likeCount = ++comment.like_count;
                                holder.likeCountView.setText(String.valueOf(likeCount));
                            }
                        }
                    }
                });
    }
}
