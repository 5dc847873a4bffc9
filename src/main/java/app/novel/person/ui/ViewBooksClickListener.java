/*
 * Opens another user's works list from their profile. It copies up to the first 50 of the
 * activity's authorBooks into an ArrayList. It then starts PersonBookListActivity with the
 * my_home_mybook string as the "title" extra and the copy as the parcelable list
 * "extra_details_book". Nothing is started when the list is empty.
 */
package app.novel.person.ui;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.cylerix.android.novel.setting.view.PersonBookListActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ViewBooksClickListener implements View.OnClickListener {
    public final OtherUserCenterActivity activity;

    public ViewBooksClickListener(OtherUserCenterActivity otherUserCenterActivity) {
        this.activity = otherUserCenterActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OtherUserCenterActivity otherUserCenterActivity = this.activity;
        Intrinsics.checkNotNullParameter(otherUserCenterActivity, "this$0");
        List<BookInfo> books = otherUserCenterActivity.authorBooks;
        List<BookInfo> firstBooks = null;
        if (books != null) {
            // at most 50 books are passed on to the list screen
            firstBooks = books.subList(0, Math.min(books.size(), 50));
        }
        // putParcelableArrayListExtra needs an ArrayList, and the sublist is only a view on
        // authorBooks. For example, 120 books give a 50-item copy and 7 books give 7.
        ArrayList bookArrayList = new ArrayList<>(firstBooks);
        // When there are no books, the tap does nothing.
        if (!CollectionUtils.isEmpty(bookArrayList)) {
            String string = otherUserCenterActivity.getResources().getString(R.string.my_home_mybook);
            Intrinsics.checkNotNullParameter(otherUserCenterActivity, "context");
            Intent intent = new Intent(otherUserCenterActivity, PersonBookListActivity.class);
            otherUserCenterActivity.startActivity(intent.putExtra("title", string).putParcelableArrayListExtra("extra_details_book", bookArrayList));
        }
    }
}
