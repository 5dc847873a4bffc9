/*
 * Click handler for the fifth rating option: notifies the dialog's listener of 5 when one is set,
 * then sets the dialog's rating to 5.
 */
package app.novel.book.dialog;

import android.view.View;

public class TabFiveClickListener implements View.OnClickListener{
    public final RatingInputDialog host;
    public TabFiveClickListener(RatingInputDialog host){
        this.host=host;
    }
    @Override
    public void onClick(View v) {
        RatingInputDialog.RatingDialogListener listener = host.listener;
        if (null != listener) {
            listener.onRatingChanged(5);
        }
        host.setRating(5);
    }
}
