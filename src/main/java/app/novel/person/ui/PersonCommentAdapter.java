/*
 * Shows the user's own book comments in a RecyclerView. Each row shows time, book name, reply and
 * like counts, a rounded book cover, a star rating and the comment text. Top-level comments also
 * get a report-status hint that contains a clickable link to the user agreement. Tapping the row
 * opens the comment details through PersonCommentClickListener, and tapping the item frame opens
 * the book details through NovelDetailsClickListener. Both listeners reach back through the
 * adapter's context field. The adapter reads the comments list given to the constructor on every
 * call and does not copy it.
 */
package app.novel.person.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.common.widget.CoverImageView;
import com.cylerix.android.novelcore.comment.entity.PersonCommentInfo;

import java.util.List;

import app.util3.tools.DateUtils;
import app.util2.AppUtils;
import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;
import app.settings.AgreementUrls;

public class PersonCommentAdapter extends RecyclerView.Adapter<PersonCommentAdapter.PersonCommentViewHolder> {
    public Context context;
    /**
     * Holds the most recently inflated row view and is overwritten by each onCreateViewHolder
     * call.
     */
    public View inflatedView;
    public List<PersonCommentInfo> comments;

    public PersonCommentAdapter(Context context, List<PersonCommentInfo> comments) {
        this.context = context;
        this.comments = comments;
    }

    /**
     * Makes the part of text from the first occurrence of regex up to the end clickable and tinted
     * with color_bg_c6. regex is matched as plain text through indexOf, not as a pattern. For
     * example, text "Reported More" with regex "More" gives a span from 9 to 13. The text must
     * contain regex, because indexOf returns -1 otherwise and setSpan rejects a negative start. If
     * regex also appears earlier in text, the span starts at that earlier spot.
     */
    public void setClickableAgreementText(TextView agreementView, String regex, String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // A tap opens the user agreement URL in the app's web view, using the
                // about_txt_agreement string as its title.
                NovelHelper.instance.openWebView(view.getContext(), AgreementUrls.getUserAgreementUrl(), view.getContext().getString(R.string.about_txt_agreement));
            }

            @Override public void updateDrawState(@NonNull TextPaint ds) {
                // Turns off the underline that ClickableSpan draws by default, so the link shows
                // only through its color.
                ds.setUnderlineText(false);
            }
        }, text.indexOf(regex), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(agreementView.getResources().getColor(R.color.color_bg_c6)),
            text.indexOf(regex), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementView.setText(span);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override public int getItemCount() {
        return comments.size();
    }

    @Override public void onBindViewHolder(@NonNull PersonCommentViewHolder holder,
        int position) {
        PersonCommentInfo comment = comments.get(position);
        if (TextUtils.isEmpty(comment.nickname)) {
            // An empty nickname is replaced in the list item itself, so the tourist name stays on
            // the item and is what PersonCommentClickListener later copies.
            comment.nickname = context.getResources().getString(R.string.me_txt_tourist);
        }
        String createTime = DateUtils.formatTime(comment.create_time, DateUtils.DEFAULT_PATTERN);
        holder.timeView.setText(createTime);
        holder.bookNameView.setText(comment.book_name);
        holder.commentCountView.setText(String.valueOf(comment.reply_count));
        holder.likeCountView.setText(String.valueOf(comment.like_count));

        // The cover URL is built only when a config is loaded, as static base URL + "/" +
        // book_cover. Otherwise an empty string is passed to the loader.
        String imgUrl = "";
        if (AppUtils.getInstance().getConfigManager().getConfig() != null) {
            imgUrl = NovelHelper.instance.getStaticsBaseUrl() + "/" + comment.book_cover;
        }
        ImageLoader.loadRounded(context, imgUrl,
            context.getResources().getDimensionPixelSize(R.dimen.dp_2)).into(holder.coverView);
        // The two listeners have different targets: the whole row opens the comment details, and
        // the item frame opens the book details.
        holder.itemLayout.setOnClickListener(new PersonCommentClickListener(this, comment));
        holder.itemFrame.setOnClickListener(new NovelDetailsClickListener(this, comment));
        AppUtils.setStarRating(comment.score, holder.gradeLayout);

        // Only comments with an empty reply_id show a report state. Replies always show their
        // content and no hint.
        if (TextUtils.isEmpty(comment.reply_id)) {
            // Statuses 1 and 2 render the same way: the content stays visible and the
            // report_txt_current hint is followed by the clickable "more" text.
            if (comment.report_status == 1) {
                holder.commentView.setVisibility(View.VISIBLE);
                holder.commentView.setText(comment.content);
                holder.reportHintView.setVisibility(View.VISIBLE);
                String reportMore = holder.reportHintView.getResources().getString(R.string.report_txt_more);
                String currentHint = holder.reportHintView.getResources().getString(R.string.report_txt_current) + " " + reportMore;
                setClickableAgreementText(holder.reportHintView, reportMore, currentHint);
            } else if (comment.report_status == 2) {
                holder.commentView.setVisibility(View.VISIBLE);
                holder.commentView.setText(comment.content);
                holder.reportHintView.setVisibility(View.VISIBLE);
                String reportMore = holder.reportHintView.getResources().getString(R.string.report_txt_more);
                String currentHint = holder.reportHintView.getResources().getString(R.string.report_txt_current) + " " + reportMore;
                setClickableAgreementText(holder.reportHintView, reportMore, currentHint);
            } else if (comment.report_status == 3) {
                holder.commentView.setVisibility(View.GONE);
                holder.reportHintView.setVisibility(View.VISIBLE);
                String reportMore = holder.reportHintView.getResources().getString(R.string.report_txt_more);
                String currentHint = holder.reportHintView.getResources().getString(R.string.report_txt_hidden) + " " + reportMore;
                setClickableAgreementText(holder.reportHintView, reportMore, currentHint);
            } else {
                holder.reportHintView.setVisibility(View.GONE);
                holder.commentView.setVisibility(View.VISIBLE);
                holder.commentView.setText(comment.content);
            }

        } else {
            holder.reportHintView.setVisibility(View.GONE);
            holder.commentView.setVisibility(View.VISIBLE);
            holder.commentView.setText(comment.content);
        }
    }

    @NonNull @Override public PersonCommentViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params are resolved.
        inflatedView = LayoutInflater.from(context).inflate(
            R.layout.item_inbox_comment_person_center, parent, false);
        return new PersonCommentViewHolder(inflatedView);
    }

    /**
     * Looks up the row's subviews once per holder, so binding does not repeat findViewById for
     * each position. As a non-static inner class it keeps a reference to the adapter.
     */
    public class PersonCommentViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView bookNameView;
        public TextView commentCountView;
        public TextView likeCountView;
        public CoverImageView coverView;
        public LinearLayout itemLayout;
        public FrameLayout itemFrame;
        public LinearLayout gradeLayout;
        public TextView commentView;
        public TextView reportHintView;

        public PersonCommentViewHolder(View itemView) {
            super(itemView);
            commentView = itemView.findViewById(R.id.tv_comment);
            timeView = itemView.findViewById(R.id.tv_time);
            bookNameView = itemView.findViewById(R.id.tv_bookName);
            coverView = itemView.findViewById(R.id.iv_bookcover);
            itemLayout = itemView.findViewById(R.id.ll_item);
            itemFrame = itemView.findViewById(R.id.fl_item);
            commentCountView = itemView.findViewById(R.id.tv_comment_count);
            likeCountView = itemView.findViewById(R.id.tv_zan_count);
            gradeLayout = itemView.findViewById(R.id.ll_grade);
            reportHintView = itemView.findViewById(R.id.tv_report_hint);
        }
    }
}
