/*
 * On click it finds the email EditText in the dialog's view and empties it. When the dialog has no
 * view yet or the field is missing, the click does nothing.
 */
package app.account.source;

import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.R;

/** The clear button of the email field in the email login sheet: empties the field. */
public final class EmailCloseListener implements View.OnClickListener {
    public final EmailLoginDialog dialog;

    public EmailCloseListener(EmailLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        View root = dialog.getView();
        EditText email = root == null ? null : (EditText) root.findViewById(R.id.etEmail);
        if (email != null) {
            email.setText("");
        }
    }
}
