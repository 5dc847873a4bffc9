/*
 * Opens the book history screen from the anchor view's context, then closes the EditDialog's inner
 * dialog.
 */
package app.book.rack.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;

public class BookHistoryClickListener implements View.OnClickListener {

    public BookHistoryClickListener(EditDialog dialog, View anchorView) {
        this.dialog = dialog;
        this.anchorView = anchorView;
    }

    public final EditDialog dialog;
    public final View anchorView;

    @Override
    public void onClick(View v) {
        Context context = anchorView.getContext();
        Intent intent = new Intent(context, BookHistoryActivity.class);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(268435456);
        context.startActivity(intent);
        dialog.dialog.dismiss();
    }
}
