/*
 * Click handler for the block entry of MoreActionsPopup: it calls onBlock on the popup's listener,
 * if one is set, and only then dismisses the popup.
 */
package app.comment.details;

import android.view.View;

public final class NegativeMenuClickListener implements View.OnClickListener {
    public final MoreActionsPopup popup;

    public NegativeMenuClickListener(MoreActionsPopup moreActionsPopup) {
        this.popup = moreActionsPopup;
    }

    @Override
    public final void onClick(View view) {
        MoreActionsPopup actionsPopup = this.popup;
        MoreActionsPopup.ActionListener listener = actionsPopup.listener;
        if (listener != null)
            listener.onBlock();
        actionsPopup.dismiss();
    }
}
