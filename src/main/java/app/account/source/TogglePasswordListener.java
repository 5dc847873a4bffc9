/*
 * Treats the dialog's passwordHidden flag as the current state. On click it switches the password
 * field's input type to the opposite variation and stores the inverted flag.
 */
package app.account.source;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.R;

/** The eye button of the password field in the email login sheet: shows or masks the password. */
public final class TogglePasswordListener implements View.OnClickListener {
    public final EmailLoginDialog dialog;

    public TogglePasswordListener(EmailLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        View root = dialog.getView();
        EditText password = root == null ? null : (EditText) root.findViewById(R.id.etPwd);
        if (password == null) {
            return;
        }
        boolean hidden = dialog.getPasswordHidden();
        // For example, with hidden true the field becomes TYPE_CLASS_TEXT with the
        // visible-password variation and the flag is set to false, so the next tap masks the text
        // again.
        password.setInputType(InputType.TYPE_CLASS_TEXT | (hidden
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // The cursor stays at the end of the text.
        password.setSelection(password.getText() == null ? 0 : password.getText().length());
        dialog.setPasswordHidden(!hidden);
    }
}
