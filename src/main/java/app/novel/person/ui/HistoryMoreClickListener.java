/*
 * Opens PersonBookListActivity with the person center screen's reading history. It keeps only
 * books whose last read chapter number is at least 5 and takes up to the first 50 of them in the
 * activity's order. It copies them into an ArrayList for the intent's parcelable list extra and
 * starts the screen only when that list is not empty.
 */
package app.novel.person.ui;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.PersonBookListActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class HistoryMoreClickListener implements View.OnClickListener {
    public final PersonCenterActivity activity;

    @Override
    public final void onClick(View view) {
        List<BookInfo> historyBooks = activity.historyBooks;
        ArrayList<BookInfo> readBooks;
        if (historyBooks != null) {
            readBooks = new ArrayList<>();
            for (BookInfo book : historyBooks) {
                // This uses the same cut-off as PersonHistoryObserver: a book at chapter 4 is left
                // out and one at chapter 5 is kept.
                if (book.last_read_chapter_number >= 5) {
                    readBooks.add(book);
                }
            }
        } else {
            readBooks = null;
        }
        // Example: with 70 qualifying books, the list screen gets the first 50; with 12, it gets
        // all 12.
        List<BookInfo> limitedBooks = readBooks.subList(0, Math.min(readBooks.size(), 50));
        // subList returns a view of readBooks, so it is copied into a standalone ArrayList, the
        // type putParcelableArrayListExtra takes.
        ArrayList<BookInfo> books = new ArrayList<>(limitedBooks);
        if (!CollectionUtils.isEmpty(books)) {
            String title = activity.getResources().getString(R.string.my_home_history);
            activity.startActivity(new Intent(activity, PersonBookListActivity.class).putExtra("title", title)
                    .putParcelableArrayListExtra("extra_details_book", books));
        }
    }

    public HistoryMoreClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }
}
