/*
 * Click handler for the second rating option: notifies the dialog's listener of 2 when one is set,
 * then sets the dialog's rating to 2.
 */
package app.novel.book.dialog;

import android.view.View;

public class TabTwoClickListener implements View.OnClickListener{
    public final RatingInputDialog host;
    public TabTwoClickListener(RatingInputDialog host){
        this.host=host;
    }
    @Override
    public void onClick(View v) {
        RatingInputDialog.RatingDialogListener listener = host.listener;
        if (null != listener) {
            listener.onRatingChanged(2);
        }
        host.setRating(2);
    }
}
