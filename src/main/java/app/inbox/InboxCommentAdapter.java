/*
 * Binds a list of CommentReplyInfo to inbox rows: avatar, name, time, reply text, the original
 * comment, book name, cover and an unread red dot. Each bind gives the whole row a
 * CommentDetailsClickListener and the cover frame a NovelDetailsClickListener. Both listeners hold
 * this adapter and share its context and unreadCount. The RecyclerView is captured when the
 * adapter is attached, and setErrorCode depends on it.
 */
package app.inbox;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;
import app.util2.AppUtils;
import app.util3.tools.DateUtils;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.account.view.CircleImageView;
import com.cylerix.android.novel.common.widget.CoverImageView;
import com.cylerix.android.novel.widget.NoDataView;
import com.cylerix.android.novelcore.comment.entity.CommentReplyInfo;

import java.util.List;

public class InboxCommentAdapter extends RecyclerView.Adapter {
    /**
     * Holds only the most recently inflated row, because each onCreateViewHolder call overwrites
     * it.
     */
    public View itemView;
    public Context context;
    /**
     * The caller's list is kept by reference and not copied. The list must not be null, because
     * getItemCount reads its size.
     */
    public List<CommentReplyInfo> replies;
    /**
     * Counts replies that were tapped while unread since this adapter was created.
     * CommentDetailsClickListener raises it and subtracts it from the fragment's total.
     */
    public int unreadCount = 0;

    /** The list this adapter fills; its layout also holds the empty view. */
    public RecyclerView recyclerView;

    public InboxCommentAdapter(Context context, List<CommentReplyInfo> replies) {
        this.context = context;
        this.replies = replies;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // setErrorCode reads this field. It stays null until the adapter is attached, so a call to
        // setErrorCode before then has no parent to search.
        this.recyclerView = recyclerView;
    }

    /**
     * A failed load: the empty view beside the list shows the state for errorCode while no reply is
     * listed, and hides once there are replies.
     */
    public void setErrorCode(Integer errorCode) {
        // The empty view is looked up in the RecyclerView's parent, so the layout must place a
        // view with this id in that same parent.
        NoDataView noDataView = ((View) recyclerView.getParent()).findViewById(R.id.noDataView);
        noDataView.updateState(getItemCount(), errorCode);
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CommentReplyInfo replyInfo = replies.get(position);
        // TextUtils.isEmpty covers both null and "". The fallback is written back into the reply,
        // so the avatar, the name and later binds all see the same string.
        if (TextUtils.isEmpty(replyInfo.nickname)) {
            replyInfo.nickname = context.getResources().getString(R.string.me_txt_tourist);
        }

        viewHolder.avatarView.bind(replyInfo.avatar, replyInfo.nickname, Boolean.FALSE, replyInfo.user_id);
        viewHolder.nameView.setText(replyInfo.nickname);
        String time = DateUtils.format(replyInfo.create_time, DateUtils.DATE_FORMAT);
        viewHolder.timeView.setText(time);

        viewHolder.contentView.setText(replyInfo.content);
        viewHolder.commentFirstView.setText(replyInfo.comment_content);
        viewHolder.bookNameView.setText(replyInfo.book_name);

        // Both branches are needed because holders are recycled. A row that last showed an unread
        // reply would otherwise keep its dot.
        if (replyInfo.isRead) {
            viewHolder.redDotView.setVisibility(View.GONE);
        } else {
            viewHolder.redDotView.setVisibility(View.VISIBLE);
        }

        // The URL stays empty unless the config has an image host, and the loader is still called
        // with that empty string.
        String url = "";
        if (AppUtils.getInstance().getConfig().getImageHost() != null) {
            url = NovelHelper.Companion.getCoverUrl(replyInfo.book_cover);
        }
        // The corner radius is the dp_2 dimension resolved to pixels for the current screen.
        ImageLoader.loadRounded(context, url, context.getResources().getDimensionPixelSize(R.dimen.dp_2)).into(viewHolder.coverView);

        // New listeners are created on every bind so that each one captures the reply now at this
        // position, not the reply a recycled holder showed before.
        viewHolder.itemLayout.setOnClickListener(new CommentDetailsClickListener(this, replyInfo));
        viewHolder.frameLayout.setOnClickListener(new NovelDetailsClickListener(this, replyInfo));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_inbox_comment,
                parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Each inflated row does its view lookups once, here, so binds do not repeat them. The casts
     * require the layout's views to have these exact types.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView contentView;
        public TextView timeView;
        public TextView commentFirstView;
        public TextView bookNameView;
        public CoverImageView coverView;
        public LinearLayout itemLayout;
        public FrameLayout frameLayout;
        public ImageView redDotView;

        public ViewHolder(View itemView) {
            super(itemView);

            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            commentFirstView = (TextView) itemView.findViewById(R.id.tv_comment_first);
            bookNameView = (TextView) itemView.findViewById(R.id.tv_bookName);
            coverView = (CoverImageView) itemView.findViewById(R.id.iv_bookcover);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.fl_item);
            redDotView = (ImageView) itemView.findViewById(R.id.iv_item_red);
        }


    }
}
