/*
 * Top-up handler for the remove-ad dialog. It opens TopUpActivity when the dialog still has a
 * context, then dismisses the dialog in either case.
 */
package app.promo2;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.wallet.view.TopUpActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TopUpClick implements View.OnClickListener {

    public final RemoveAdDialog dialog;

    public TopUpClick(RemoveAdDialog removeAdDialog) {
        this.dialog = removeAdDialog;
    }

    @Override
    public final void onClick(View it) {
        RemoveAdDialog this_ = dialog;
        int i2 = RemoveAdDialog.defaultCode;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Context context = this_.getContext();
        // getContext() can be null once the dialog is detached; in that case only the dismiss
        // happens.
        if (context != null) {
            TopUpActivity.startActivity(context);
        }
        this_.dismiss();
    }
}
