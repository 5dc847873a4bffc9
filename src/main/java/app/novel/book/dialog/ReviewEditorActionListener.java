/*
 * Handles keyboard actions in the rating dialog's message box, closing the dialog on done or send
 * and consuming the done action when the text is empty or too long.
 */
package app.novel.book.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

public class ReviewEditorActionListener implements TextView.OnEditorActionListener {
    public final RatingInputDialog owner;

    public ReviewEditorActionListener(RatingInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action 6 is EditorInfo.IME_ACTION_DONE. Text over maxLength consumes the action and
        // keeps the dialog open, and empty text does the same.
        if (actionId == 6 || actionId == 66) {
            if (owner.messageInput.getText().length() > owner.maxLength) {
                return true;
            }
            if (owner.messageInput.getText().length() > 0) {
                owner.inputMethodManager.hideSoftInputFromWindow(owner.messageInput.getWindowToken(), 0);
                owner.dismiss();
            }
            return true;
        } else if (actionId != 4) {
            return false;
        } else {
            owner.dismiss();
            return false;
        }
    }
}
