/*
 * Binds the user's feedback entries to rows that show the content, the formatted add time, a
 * reply-state badge and an unread red dot. Status 0 rows get the replying style and no dot. Status
 * 1 rows get the replied style and show the dot unless their id is among the read ids kept in
 * UserSettings. Each row's container gets a FeedbackItemClickListener, which records the id as
 * read, refreshes this adapter and reports the id to listener.
 */
package app.novel.person.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.common.entity.FeedbackBriefInfo;

import app.settings.UserSettings;
import app.util3.tools.DateUtils;

import java.util.List;

public class FeedbackBriefAdapter extends RecyclerView.Adapter {

	public Context context;
	public List<FeedbackBriefInfo> feedbackList;
	/**
	 * Holds only the most recently inflated row view; each onCreateViewHolder call replaces it.
	 */
	public View inflatedView;
	/**
	 * Must be set before any row is tapped, since the click listener calls it without a null
	 * check.
	 */
	public OnFeedbackReadListener listener;

	public interface OnFeedbackReadListener {
		void onFeedbackRead(long id);
	}

	public FeedbackBriefAdapter(Context context, List<FeedbackBriefInfo> feedbackList) {
		this.context = context;
		this.feedbackList = feedbackList;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		inflatedView = LayoutInflater.from(context).inflate(R.layout.item_feedback_list, parent, false);
		return new FeedbackBriefViewHolder(inflatedView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FeedbackBriefViewHolder viewHolder = (FeedbackBriefViewHolder) holder;

		FeedbackBriefInfo info = feedbackList.get(position);
		viewHolder.titleText.setText(info.content);
		// A new listener is attached on every bind, so a recycled row always reports the entry it
		// currently shows.
		viewHolder.container.setOnClickListener(new FeedbackItemClickListener(this, info));

		String time = DateUtils.formatDate(info.add_time, DateUtils.DATE_FORMAT);
		viewHolder.timeText.setText(time);

		// 更改页面上回复中、已回复的样式
		if (info.status == 0) {
			viewHolder.replyText.setTextColor(ContextCompat.getColor(context, R.color.color_text_t7));
			viewHolder.replyText.setBackgroundResource(R.drawable.shape_bg_unhelpful_select);
			viewHolder.replyText.setText(context.getResources().getString(R.string.feedback_txt_replying));
		} else if (info.status == 1) {
			viewHolder.replyText.setTextColor(ContextCompat.getColor(context, R.color.color_text_t6));
			viewHolder.replyText.setBackgroundResource(R.drawable.shape_bg_helpful_select);
			viewHolder.replyText.setText(context.getResources().getString(R.string.feedback_txt_replyed));
		}

		// Other status values set neither the badge style nor the dot, so a recycled row keeps
		// whatever its previous bind left.
		if (info.status == 0) {
			viewHolder.redDot.setVisibility(View.GONE);
		} else if (info.status == 1) {
			List<Long> ids = UserSettings.getInstance().getFeedbackIds();
			// Example: a replied entry with id 7 shows the dot until 7 is saved to the read ids,
			// which happens on its first click.
			if (ids != null && ids.contains(info.id)) {
				viewHolder.redDot.setVisibility(View.GONE);
			} else {
				viewHolder.redDot.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return feedbackList.size();
	}

	public class FeedbackBriefViewHolder extends RecyclerView.ViewHolder {
		public RelativeLayout container;
		public TextView replyText;
		public TextView titleText;
		public TextView timeText;
		public ImageView redDot;

		public FeedbackBriefViewHolder(View itemView) {
			super(itemView);
			container = (RelativeLayout) itemView.findViewById(R.id.rl_feedback);
			replyText = (TextView) itemView.findViewById(R.id.tv_reply);
			titleText = (TextView) itemView.findViewById(R.id.tv_title);
			timeText = (TextView) itemView.findViewById(R.id.tv_time);
			redDot = (ImageView) itemView.findViewById(R.id.iv_item_red);
		}
	}
}
