package app.book.rack.dialog;

import android.content.Context;

import app.book.rack.adapter.BookTicketAdapter;

/**
 * Holds the edit dialog and context that item clicks are tied to.
 */
public class JalraFenAdapterListener implements BookTicketAdapter.ItemClickListener {
    public JalraFenAdapterListener(BookEditDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public final BookEditDialog dialog;

    public final Context context;
}
