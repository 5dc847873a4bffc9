/*
 * Empties the nickname input field on the edit screen when the clear control is tapped.
 */
package app.account.me;

import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.account.view.NicknameEditActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NicknameClearClickListener implements View.OnClickListener {
    public final NicknameEditActivity activity;

    public NicknameClearClickListener(NicknameEditActivity nicknameEditActivity) {
        this.activity = nicknameEditActivity;
    }

    @Override
    public final void onClick(View view) {
        NicknameEditActivity nicknameEditActivity = this.activity;
        int i = NicknameEditActivity.defaultFlag;
        Intrinsics.checkNotNullParameter(nicknameEditActivity, "this$0");
        EditText editText = (EditText) nicknameEditActivity._$_findCachedViewById(R.id.et);
        // The field lookup can return null, in which case the tap does nothing; setText("") leaves
        // an empty field rather than null text.
        if (editText != null) {
            editText.setText("");
        }
    }
}
