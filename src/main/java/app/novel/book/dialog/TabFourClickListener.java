/*
 * Click handler for the fourth rating option: notifies the dialog's listener of 4 when one is set,
 * then sets the dialog's rating to 4.
 */
package app.novel.book.dialog;

import android.view.View;

public class TabFourClickListener implements View.OnClickListener{
    public final RatingInputDialog host;
    public TabFourClickListener(RatingInputDialog host){
        this.host=host;
    }
    @Override
    public void onClick(View v) {
        RatingInputDialog.RatingDialogListener listener = host.listener;
        if (null != listener) {
            listener.onRatingChanged(4);
        }
        host.setRating(4);
    }
}
