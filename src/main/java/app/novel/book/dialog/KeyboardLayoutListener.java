/*
 * Watches layout changes in the rating dialog to estimate the soft keyboard's height, and closes
 * the dialog once a keyboard that was showing goes away.
 */
package app.novel.book.dialog;

import android.graphics.Rect;
import android.view.View;

public class KeyboardLayoutListener implements View.OnLayoutChangeListener {
    public final RatingInputDialog dialog;

    public KeyboardLayoutListener(RatingInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect r = new Rect();
        this.dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Root view height minus the visible frame's bottom gives the keyboard height. For
        // example, 2000 minus 1200 is 800 while it is up, and 0 once it hides.
        int heightDifference = this.dialog.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        // Dismiss once the soft keyboard that was shown has been hidden
        if (heightDifference <= 0 && this.dialog.keyboardHeight > 0) {
            this.dialog.dismiss();
        }
        this.dialog.keyboardHeight = heightDifference;
    }
}
