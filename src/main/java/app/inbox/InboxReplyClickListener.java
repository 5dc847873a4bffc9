/*
 * Sends the text typed in the reply dialog as an inbox reply. When the host activity is a
 * BaseActivity, its progress dialog is shown first. The dialog's reply target id and the typed
 * content are posted to "/userInbox/reply". The response goes to a ReplyCallback that holds a
 * ReplySendCallback for the dialog and the same target id.
 */
package app.inbox;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.core.http.HttpClient;
import app.novel.webview.BaseActivity;
import app.settings.ApiConfig;

import com.cylerix.android.novel.R;

import java.util.HashMap;

public final class InboxReplyClickListener implements View.OnClickListener {
    public final InboxReplyDialog fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InboxReplyDialog dialog = this.fragment;
        FragmentActivity activity = dialog.requireActivity();
        String content = null;
        BaseActivity baseActivity;
        // A host that is not a BaseActivity gets no progress indicator, but the request is still
        // sent.
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        } else {
            baseActivity = null;
        }
        if (baseActivity != null) {
            baseActivity.showProgressDialog(true);
        }
        long id = dialog.getReplyTargetId();
        // If the field or its text is missing, content stays null, and the null is put into the
        // map as is.
        EditText editText = (EditText) dialog.findCachedViewById(R.id.et);
        if (editText != null) {
            Editable text = editText.getText();
            if (text != null) {
                content = text.toString();
            }
        }
        ReplySendCallback callback = new ReplySendCallback(dialog);
        String baseUrl = ApiConfig.primaryApiUrl;
        HashMap<String, Object> fieldMap = new HashMap<>();
        fieldMap.put("id", id);
        fieldMap.put("content", content);
        // The target id goes into the request fields and is also handed to ReplyCallback with the
        // response.
        HttpClient.getInstance().request("/userInbox/reply", fieldMap, new ReplyCallback(callback, id));
    }

    public InboxReplyClickListener(InboxReplyDialog inboxReplyDialog) {
        this.fragment = inboxReplyDialog;
    }
}
