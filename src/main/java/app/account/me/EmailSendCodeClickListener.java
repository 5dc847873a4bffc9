/*
 * Click handler that asks the server to send a verification code to the email typed into an
 * EmailEditActivity. It clears any code already entered and normalises the email text. If
 * NovelHelper says the address is invalid, it shows a toast and stops; otherwise it posts the
 * address to the send-code endpoint through the shared HttpClient. The reply goes to an
 * EmailCodeCallback bound to the same activity, wrapped in an ObjectCallback together with the
 * account manager.
 */
package app.account.me;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.account.view.EmailEditActivity;

import app.core.http.HttpClient;
import app.settings.ApiConfig;
import app.user.account.ObjectCallback;
import app.user.account.UserAccountManager;
import app.util2.AppUtils;
import app.novel.misc.NovelHelper;
import app.util.StringUtils;
import app.util3.toast.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class EmailSendCodeClickListener implements View.OnClickListener {
    public final EmailEditActivity activity;

    public EmailSendCodeClickListener(EmailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EmailEditActivity this$0 = activity;
        int i = EmailEditActivity.defaultCode;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Clearing the code field first means a code typed for an earlier request is not left
        // beside the new one.
        EditText editText = (EditText) this$0._$_findCachedViewById(R.id.etCode);
        // Stays empty when the email view, its text or any step is null, so a missing field
        // reaches isValidEmail as an empty address.
        String str = "";
        if (editText != null) {
            editText.setText("");
        }
        EditText editText2 = (EditText) this$0._$_findCachedViewById(R.id.etEmail);
        // Email is trimmed and stripped of all spaces
        if (editText2 != null) {
            Editable editable = editText2.getText();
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
        UserAccountManager accountManager = AppUtils.getInstance().getAccountManager();
        // Without an account manager there is nothing to route the reply through, so the request
        // is skipped without any message.
        if (accountManager == null) {
            return;
        }
        EmailCodeCallback callback = new EmailCodeCallback(this$0);
        String apiUrl = ApiConfig.primaryApiUrl;
        // The request body holds a single entry, email mapped to the normalised address.
        HashMap newHashMaps = StringUtils.newHashMapSingle("email", str);
        HttpClient.getInstance().post("/user/send_code", newHashMaps, new ObjectCallback(accountManager, callback));
    }
}
