/*
 * Toggles the shelf's select-all control and copies that state into the selection of the adapter
 * for the saved view mode: grid when isJalraFenSortShow() is true, list otherwise. Selecting fills
 * selectedBooks with every book except placeholders, and deselecting empties it. Only the active
 * adapter is touched, so the other one keeps its own selection.
 */
package app.book.rack.dialog;

import android.view.View;
import android.widget.FrameLayout;

import app.jalrafen.adapter.BookListAdapter;
import app.jalrafen.adapter.JalraFenAdapter;
import app.settings.UserSettings;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.Iterator;

public final class CheckAllClickListener implements View.OnClickListener {

    public final JalraFenFragment host;

    @Override
    public final void onClick(View view) {
        JalraFenFragment host = this.host;
        ((FrameLayout)host.findCachedView(R.id.checkAll)).setSelected(!((FrameLayout)host.findCachedView(R.id.checkAll)).isSelected());
        // The branches below read the checkAll view's selected state, so the toggle above must run
        // first.
        if (UserSettings.getInstance().isJalraFenSortShow()) {
            JalraFenAdapter gridAdapter = host.gridAdapter;
            if (((FrameLayout)host.findCachedView(R.id.checkAll)).isSelected()) {
                // Clearing first stops books from being added twice. For example, with 2 of 5
                // already chosen, select-all leaves 5 selected, not 7.
                gridAdapter.selectedBooks.clear();

                Iterator iterator = gridAdapter.books.iterator();

                while(iterator.hasNext()) {
                    BookInfo bookInfo = (BookInfo)iterator.next();
                    // -999 marks a placeholder entry that is never selectable
                    if (bookInfo.book_id != -999L) {
                        gridAdapter.selectedBooks.add(bookInfo);
                    }
                }

                // notifyDataSetChanged redraws every row so the check marks match the new
                // selection.
                gridAdapter.notifyDataSetChanged();
            } else {
                gridAdapter.selectedBooks.clear();
                gridAdapter.notifyDataSetChanged();
            }
        } else {
            BookListAdapter listAdapter = host.listAdapter;
            if (((FrameLayout)host.findCachedView(R.id.checkAll)).isSelected()) {
                listAdapter.selectedBooks.clear();

                Iterator iterator = listAdapter.books.iterator();

                while(iterator.hasNext()) {
                    BookInfo bookInfo = (BookInfo)iterator.next();
                    if (bookInfo.book_id != -999L) {
                        listAdapter.selectedBooks.add(bookInfo);
                    }
                }

                listAdapter.notifyDataSetChanged();
            } else {
                listAdapter.selectedBooks.clear();
                listAdapter.notifyDataSetChanged();
            }
        }

    }

    public CheckAllClickListener(JalraFenFragment host) {
        this.host = host;
    }
}
