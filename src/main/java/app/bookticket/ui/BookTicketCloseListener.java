/*
 * Click handler that closes the ticket screen by finishing the activity given at construction when
 * the bound view is tapped.
 */
package app.bookticket.ui;

import android.view.View;

import app.novel.webview.BaseActivity;

import com.cylerix.android.novel.bookTicket.view.BookTicketActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BookTicketCloseListener implements View.OnClickListener {
    public final BookTicketActivity activity;

    public BookTicketCloseListener(BookTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity baseActivity = this.activity;
        // Throws at once if the stored activity is null, so a listener built with null fails on
        // the first click instead of doing nothing.
        Intrinsics.checkNotNullParameter(baseActivity, "this$0");
        baseActivity.finish();
    }
}
