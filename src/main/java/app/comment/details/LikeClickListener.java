/*
 * Like toggle for a top-level comment. A tap sends the opposite of the comment's current like
 * state to the comment API. Only the success callback changes anything on screen: it flips is_like
 * on the shared comment object, swaps the tinted icon and adjusts the like count in the row. The
 * info object is shared with the adapter, so the new state survives rebinds.
 */
package app.comment.details;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.novel.analytics.AgentHelper;
import app.novel.comment.request.CommentApi;
import app.util3.AppUtils;
import app.util3.common.callback.ResultCallback;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;
import com.cylerix.android.novelcore.comment.entity.CommentLikeInfo;

public class LikeClickListener implements View.OnClickListener {
    public final CommentAdapter holder;
    public final CommentLevelOneInfo info;
    public final CommentAdapter.CommentViewHolder viewHolder;

    public LikeClickListener(CommentAdapter holder, CommentLevelOneInfo info, CommentAdapter.CommentViewHolder viewHolder) {
        this.holder = holder;
        this.info = info;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        CommentApi api = new CommentApi();
        // A comment id that doesn't parse as a long is logged, and 0 is sent instead, so the
        // request still goes out.
        long comment_id = 0;
        try {
            comment_id = Long.parseLong(info.comment_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Liked (1) sends 0 to unlike; any other value sends 1 to like.
        int is_like = 0;
        if (info.is_like == 1) {
            is_like = 0;
        } else {
            is_like = 1;
        }
        api.likeComment(comment_id, 0, is_like, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                CommentLikeInfo revieLikeInfo = (CommentLikeInfo) o;
                // If the row has no like icon the response is dropped and info keeps its old
                // state.
                if (viewHolder.likeIcon == null) {
                    return;
                }
                // The toggle reads is_like at the time the response arrives, not the value that
                // was sent.
                if (info.is_like == 1) {
                    //用户点过赞，则取消点赞
                    info.is_like = 0;   // 1已点过，0未点过
                    viewHolder.likeIcon.setImageDrawable(AppUtils.getTintedDrawable(viewHolder.avatarView.getContext(), R.drawable.ic_svg_helpful, viewHolder.avatarView.getContext().getResources().getColor(R.color.color_icon_i3)));
                    // Example: a count of 1 drops to 0, and the label then shows the score_like
                    // text instead of "0".
                    info.like_count = info.like_count - 1;
                    if (info.like_count == 0) {
                        viewHolder.likeCountView.setText(holder.context.getResources().getString(R.string.score_like));
                    } else {
                        viewHolder.likeCountView.setText(String.valueOf(info.like_count));
                    }
                } else if (info.is_like == 0) {
                    // Only liking is logged; unliking sends no analytics event.
                    AgentHelper.getInstance().logBehaviorEvent("review_like");
                    info.is_like = 1;
                    viewHolder.likeIcon.setImageDrawable(AppUtils.getTintedDrawable(viewHolder.avatarView.getContext(), R.drawable.ic_svg_helpful2, viewHolder.avatarView.getContext().getResources().getColor(R.color.color_bg_c5)));
                    // Example: 4 becomes 5, and the label shows "5".
                    info.like_count = info.like_count + 1;
                    viewHolder.likeCountView.setText(String.valueOf(info.like_count));
                }
            }

            @Override
            public void onError(int errorCode, String t) {

            }
        });
    }
}
