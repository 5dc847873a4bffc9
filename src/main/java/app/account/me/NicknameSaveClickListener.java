/*
 * Saves the edited nickname: it reads the text field, trims the text, and sends it to the account
 * manager, whose result goes to NicknameEditCallback on the edit screen.
 */
package app.account.me;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.util2.AppUtils;
import app.user.account.UserAccountManager;
import com.cylerix.android.novel.R;
import com.cylerix.android.novel.account.view.NicknameEditActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NicknameSaveClickListener implements View.OnClickListener {
    public final NicknameEditActivity activity;

    public NicknameSaveClickListener(NicknameEditActivity nicknameEditActivity) {
        this.activity = nicknameEditActivity;
    }

    @Override
    public final void onClick(View view) {
        Editable text;
        String obj;
        NicknameEditActivity nicknameEditActivity = this.activity;
        int i = NicknameEditActivity.defaultFlag;
        Intrinsics.checkNotNullParameter(nicknameEditActivity, "this$0");
        EditText editText = (EditText) nicknameEditActivity._$_findCachedViewById(R.id.et);
        String str = null;
        // A missing field or text leaves str null, and null is still sent; otherwise leading and
        // trailing whitespace is removed, so "  abc " becomes "abc".
        if (!(editText == null || (text = editText.getText()) == null || (obj = text.toString()) == null)) {
            str = kotlin.text.StringsKt.trim((CharSequence) obj).toString();
        }
        UserAccountManager account = AppUtils.getInstance().getAccount();
        if (account != null) {
            // Only the second argument carries the nickname; the others are null or -1. No call is
            // made when there is no account.
            account.updateUserInfo(null, str, -1, null, -1, -1, new NicknameEditCallback(nicknameEditActivity));
        }
    }
}
