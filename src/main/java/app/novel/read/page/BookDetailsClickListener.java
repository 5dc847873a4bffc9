/*
 * Opens the details page of the book shown in the reading settings dialog, dismissing the dialog
 * first; it does nothing when no book info is set.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

public class BookDetailsClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if ( dialog.bookInfo == null )             return;
        dialog.dismiss();
        NovelDetailsActivity.openDetailsWithFlags(view.getContext(), dialog.bookInfo.getBookId(),
            335544320, true);
    }

    public BookDetailsClickListener(ReadSettingDialog dialog) {
        this.dialog = dialog;
    }

    public final ReadSettingDialog dialog;
}
