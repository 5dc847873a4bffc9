/*
 * Click handler that submits the email and the verification code typed into an EmailEditActivity
 * to the verify-code endpoint. The checks run in order: the normalised email must pass
 * NovelHelper's validity test, then the code field must not be blank. Each failure shows its own
 * toast and stops. When both pass and an account manager exists, the email and trimmed code are
 * posted through HttpClient, and the reply reaches an EmailEditCallback on the activity via a
 * SimpleUserCallback.
 */
package app.account.me;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.account.view.EmailEditActivity;

import app.core.http.HttpClient;
import app.settings.ApiConfig;
import app.user.account.SimpleUserCallback;
import app.user.account.UserAccountManager;
import app.util2.AppUtils;
import app.novel.misc.NovelHelper;
import app.util3.toast.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class EmailVerifyClickListener implements View.OnClickListener {
    public final EmailEditActivity activity;

    public EmailVerifyClickListener(EmailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EmailEditActivity this$0 = activity;
        int i = EmailEditActivity.defaultCode;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EditText editText = (EditText) this$0._$_findCachedViewById(R.id.etEmail);
        String str = "";
        // Set only when the code view exists and its trimmed text has length zero; a missing code
        // view leaves it false, so that case passes the check.
        boolean codeEmpty = false;
        // Email is trimmed and stripped of all spaces
        if (editText != null) {
            Editable editable = editText.getText();
            if (editable != null) {
                String raw = editable.toString();
                if (raw != null) {
                    String trimmed = kotlin.text.StringsKt.trim((CharSequence) raw).toString();
                    if (trimmed != null) {
                        str = kotlin.text.StringsKt.replace(trimmed, " ", "", false);
                    }
                }
            }
        }
        if (!NovelHelper.Companion.isValidEmail(str)) {
            ToastUtils.show(R.string.edit_toast_email_error);
            return;
        }
        EditText editText2 = (EditText) this$0._$_findCachedViewById(R.id.etCode);
        if (editText2 != null) {
            Editable editable2 = editText2.getText();
            if (editable2 != null) {
                String raw2 = editable2.toString();
                if (raw2 != null) {
                    String trimmed2 = kotlin.text.StringsKt.trim((CharSequence) raw2).toString();
                    // A code made only of spaces, such as "   ", trims to length zero and counts
                    // as empty.
                    if (trimmed2 != null && trimmed2.length() == 0) {
                        codeEmpty = true;
                    }
                }
            }
        }
        if (codeEmpty) {
            ToastUtils.show(R.string.edit_toast_email_code_error);
            return;
        }
        UserAccountManager accountManager = AppUtils.getInstance().getAccountManager();
        if (accountManager == null) {
            return;
        }
        // The code field is read again here rather than reused from the check above; it is trimmed
        // but keeps inner spaces, unlike the email.
        EditText editText3 = (EditText) this$0._$_findCachedViewById(R.id.etCode);
        Editable editable3;
        String raw3;
        String code;
        if (editText3 != null && (editable3 = editText3.getText()) != null && (raw3 = editable3.toString()) != null) {
            code = kotlin.text.StringsKt.trim((CharSequence) raw3).toString();
        } else {
            // Reached only when the code view or its text is absent, in which case the code entry
            // in the request is null.
            code = null;
        }
        EmailEditCallback callback = new EmailEditCallback(this$0);
        String apiUrl = ApiConfig.primaryApiUrl;
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", str);
        // Both keys are always present in the body, and the email has already been validated.
        params.put("code", code);
        HttpClient.getInstance().post("/user/verify_code", params, new SimpleUserCallback(accountManager, callback));
    }
}
