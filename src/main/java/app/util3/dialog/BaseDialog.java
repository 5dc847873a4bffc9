/*
 * dismiss and isShowing do nothing useful until setDialog has been called. Both dialog fields are
 * public and are set together, so code may read either one.
 */
package app.util3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Content view of an app dialog. A subclass inflates its layout into itself; the caller puts it
 * into a Dialog with setContentView and hands that Dialog over with setDialog, so the view's
 * buttons can dismiss it.
 */
public class BaseDialog extends LinearLayout {

    /** The Dialog that shows this view; null until setDialog. */
    public Dialog dialog;
    /** Same Dialog as {@link #dialog}. */
    public Dialog hostDialog;

    public BaseDialog(Context context) {
        this(context, null);
    }

    /**
     * Vertical, so the children a subclass adds stack from top to bottom.
     */
    public BaseDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
        // Kept equal to dialog; assigning either field directly breaks that.
        this.hostDialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * false before setDialog and after the Dialog is closed.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Dismisses the hosting Dialog, if it is showing. */
    public void dismiss() {
        // Skips a dialog that was never set, never shown or already closed.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window was already detached (activity finishing): nothing left to dismiss.
            }
        }
    }
}
