/*
 * Confirm action that opens the login screen from the context captured when the prompt was built.
 */
package g.e.a.d.prompt;

import android.content.Context;
import android.content.Intent;

import app.common.ui.dialog.callback.ConfirmCallback;
import com.cylerix.android.novel.account.view.LoginActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LoginRedirectCallback implements ConfirmCallback {
    public final Context context;

    public LoginRedirectCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onAction() {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        // The explicit intent names LoginActivity, and the check above throws on a null context
        // before the intent is built.
        context.startActivity(new Intent().setClass(context, LoginActivity.class));
    }
}
