/*
 * Checks the review text and rating in the rating dialog, passes them to the dialog's listener if
 * one is set, then hides the keyboard and closes the dialog.
 */
package app.novel.book.dialog;

import android.view.View;

import app.util3.toast.ToastUtils;
import com.cylerix.android.novel.R;

public class ReviewSubmitClickListener implements View.OnClickListener {

    public final RatingInputDialog owner;

    public ReviewSubmitClickListener(RatingInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String content = owner.messageInput.getText().toString().trim();
        // Trimmed text longer than maxLength makes the tap do nothing and shows no message. Text
        // shorter than starCount shows a toast and keeps the dialog open.
        if (content.length() <= owner.maxLength) {
            if (content.length() < owner.starCount) {
                ToastUtils.show(owner.context.getResources().getString(R.string.reviews_toast_seriously), 1);
                return;
            }
            if (owner.rating == 0 && !owner.anonymous) {
                ToastUtils.show(owner.context.getResources().getString(R.string.reviews_toast_score), 1);
                return;
            }
            // The rating is doubled for the listener, so 4 stars submit 8.0. An anonymous review
            // may pass with rating 0 and submits 0.0.
            float score = owner.rating * 2.0F;
            if (owner.listener != null) {
                owner.listener.onRatingSubmit(content, score);
            }
            owner.inputMethodManager.showSoftInput(owner.messageInput, 2);
            owner.inputMethodManager.hideSoftInputFromWindow(owner.messageInput.getWindowToken(), 0);
            owner.dismiss();
        }
    }
}
