/*
 * Opens the reading history screen from the shelf.
 */
package app.book.rack.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;

public final class HistoryClickListener implements View.OnClickListener {

    public final JalraFenFragment host;

    @Override
    public final void onClick(View view) {
        Fragment host = this.host;
        // requireContext throws if the fragment is detached.
        Context context = host.requireContext();
        Intent start = new Intent(context, BookHistoryActivity.class);
        // setFlags replaces any existing intent flags with this single value rather than adding to
        // them.
        start.setFlags(268435456);
        context.startActivity(start);
    }

    public HistoryClickListener(JalraFenFragment host) {
        this.host = host;
    }
}
