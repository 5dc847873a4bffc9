/*
 * Toggles the agreement tick in the rating dialog when its row is tapped, so the confirm button's
 * enabled state always follows the tick.
 */
package app.novel.book.dialog;

import android.view.View;
import android.widget.ImageView;

public class AgreementToggleListener implements View.OnClickListener {
    public final RatingInputDialog dialog;
    public final ImageView confirmButton;

    public AgreementToggleListener(RatingInputDialog dialog, ImageView confirmButton) {
        this.dialog = dialog;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onClick(View v) {
        // The confirm button is only enabled while the agreement is ticked
        if (this.dialog.autoLockView.isSelected()) {
            this.dialog.autoLockView.setSelected(false);
            this.confirmButton.setEnabled(false);
            return;
        }
        // The dialog starts ticked with confirm enabled, so the first tap clears both and the next
        // tap restores both.
        this.dialog.autoLockView.setSelected(true);
        this.confirmButton.setEnabled(true);
    }
}
