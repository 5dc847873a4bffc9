/*
 * Click handler for the third rating option: notifies the dialog's listener of 3 when one is set,
 * then sets the dialog's rating to 3.
 */
package app.novel.book.dialog;

import android.view.View;

public class TabThreeClickListener implements View.OnClickListener{
    public final RatingInputDialog host;
    public TabThreeClickListener(RatingInputDialog host){
        this.host=host;
    }
    @Override
    public void onClick(View v) {
        RatingInputDialog.RatingDialogListener listener = host.listener;
        if (null != listener) {
            listener.onRatingChanged(3);
        }
        host.setRating(3);
    }
}
