/*
 * Sets the rating dialog to one star when the first star is tapped, telling the dialog's listener
 * first if one is set.
 */
package app.novel.book.dialog;

import android.view.View;

public class StarRatingClickListener implements View.OnClickListener {
    public final RatingInputDialog dialog;

    public StarRatingClickListener(RatingInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onRatingChanged(1);
        }
        this.dialog.setRating(1);
    }
}
