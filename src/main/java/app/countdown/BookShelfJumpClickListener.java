/*
 * Click handler for CheapBuySuccessDialog that dismisses the dialog, then launches MainActivity
 * with a command extra.
 */
package app.countdown;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.home.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BookShelfJumpClickListener implements View.OnClickListener {
    public final CheapBuySuccessDialog dialog;

    public BookShelfJumpClickListener(CheapBuySuccessDialog cheapBuySuccessDialog) {
        this.dialog = cheapBuySuccessDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CheapBuySuccessDialog cheapBuySuccessDialog = this.dialog;
        Intrinsics.checkNotNullParameter(cheapBuySuccessDialog, "this$0");
        cheapBuySuccessDialog.dismiss();
        // requireContext throws IllegalStateException when the fragment has no attached context.
        Context context = cheapBuySuccessDialog.requireContext();
        // Opens the main screen on the book shelf tab
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra("command", "tab_book_shelf");
        context.startActivity(intent);
    }
}
