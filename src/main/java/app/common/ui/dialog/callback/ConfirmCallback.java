/*
 * Gives the confirm action among CenterDialogView action listeners its own type.
 */
package app.common.ui.dialog.callback;

import app.util3.dialog.CenterDialogView;

/** Confirm-button action of a CenterDialogView. */
public interface ConfirmCallback extends CenterDialogView.OnActionListener {
    @Override
    void onAction();
}
