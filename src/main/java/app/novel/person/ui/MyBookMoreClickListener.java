/*
 * Opens PersonBookListActivity, titled with the my-books string, and passes up to the first 50
 * entries of the activity's myBooks as a parcelable list extra. Nothing starts when that list is
 * empty.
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

public final class MyBookMoreClickListener implements View.OnClickListener {
    public final PersonCenterActivity activity;

    @Override
    public final void onClick(View view) {
        List<BookInfo> myBooks = activity.myBooks;
        // Example: 8 books pass all 8, and 120 books pass the first 50.
        List<BookInfo> limitedBooks = myBooks != null ? myBooks.subList(0, Math.min(myBooks.size(), 50)) : null;
        // The copy turns the subList view into a standalone ArrayList for the intent extra.
        ArrayList<BookInfo> books = new ArrayList<>(limitedBooks);
        if (!CollectionUtils.isEmpty(books)) {
            String title = activity.getResources().getString(R.string.my_home_mybook);
            activity.startActivity(new Intent(activity, PersonBookListActivity.class).putExtra("title", title)
                    .putParcelableArrayListExtra("extra_details_book", books));
        }
    }

    public MyBookMoreClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }
}
