/*
 * Click handler that empties the email input of an EmailEditActivity.
 */
package app.account.me;

import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.account.view.EmailEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EmailClearClickListener implements View.OnClickListener {
    public final EmailEditActivity activity;

    public EmailClearClickListener(EmailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EmailEditActivity this$0 = activity;
        int i = EmailEditActivity.defaultCode;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The view lookup goes through the activity's cached-view helper; when the layout has no
        // etEmail view it returns null and the click does nothing, otherwise the text is set to an
        // empty string.
        EditText editText = (EditText) this$0._$_findCachedViewById(R.id.etEmail);
        if (editText == null) {
            return;
        }
        editText.setText("");
    }
}
