/*
 * On click it reads both fields from the dialog's view and validates them. It then saves the email
 * to the history and starts the login, either through the hosting LoginActivity or directly on the
 * account manager.
 */
package app.account.source;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.account.view.LoginActivity;

import app.novel.misc.NovelHelper;
import app.user.account.UserAccountManager;
import app.util2.AppUtils;
import app.util3.toast.ToastUtils;
import g.e.a.d.prompt.UserStatusHelper;

/**
 * "Log in" in the email login sheet: checks the email, remembers it for the next time, and logs in
 * with email and password (login type 1) through the login screen, which reports the result.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final EmailLoginDialog dialog;

    public LoginClickListener(EmailLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        View root = dialog.getView();
        if (root == null) {
            return;
        }
        EditText emailField = root.findViewById(R.id.etEmail);
        EditText pwdField = root.findViewById(R.id.etPwd);
        String email = emailField == null || emailField.getText() == null ? ""
                : emailField.getText().toString().trim().replace(" ", "");
        String pwd = pwdField == null || pwdField.getText() == null ? "" : pwdField.getText().toString().trim();
        if (!NovelHelper.Companion.isValidEmail(email)) {
            ToastUtils.show(R.string.edit_toast_email_error);
            return;
        }
        // An empty password fails silently: focus moves to the password field and no toast is
        // shown.
        if (TextUtils.isEmpty(pwd)) {
            if (pwdField != null) {
                pwdField.requestFocus();
            }
            return;
        }
        // The email is saved only after both checks pass, so a rejected entry never reaches the
        // history.
        UserStatusHelper.INSTANCE.saveHistoryEmail(email);
        FragmentActivity activity = dialog.getActivity();
        if (activity instanceof LoginActivity) {
            LoginActivity.startLogin((LoginActivity) activity, 1, email, pwd);
        } else {
            // Outside a LoginActivity the login goes straight to the account manager, with null as
            // its last argument. With no manager, nothing happens.
            UserAccountManager account = AppUtils.getInstance().getUserAccountManager();
            if (account != null) {
                account.login(1, email, pwd, null);
            }
        }
    }
}
