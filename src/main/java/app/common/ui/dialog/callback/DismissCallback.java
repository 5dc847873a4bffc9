/*
 * Gives the close or cancel action among CenterDialogView action listeners its own type.
 */
package app.common.ui.dialog.callback;

import app.util3.dialog.CenterDialogView;

/** Close / cancel action of a CenterDialogView. */
public interface DismissCallback extends CenterDialogView.OnActionListener {
    @Override
    void onAction();
}
