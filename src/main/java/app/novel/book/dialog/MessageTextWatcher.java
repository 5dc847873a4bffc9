/*
 * Only afterTextChanged does anything: after every edit it sends the full current text to the
 * dialog's listener.
 */
package app.novel.book.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the review text to the dialog's listener, which keeps it as the draft for
 * the next opening.
 */
public class MessageTextWatcher implements TextWatcher {
    public final RatingInputDialog dialog;

    public MessageTextWatcher(RatingInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Without a listener the edits are not forwarded.
        if (dialog.listener != null) {
            dialog.listener.onTextSubmit(s.toString());
        }
    }
}
