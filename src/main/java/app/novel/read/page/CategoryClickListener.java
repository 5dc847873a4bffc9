/*
 * Opens the book list for the shown book's category. It passes the book's numeric category_id and
 * the display name given at construction as the categoryId and categoryName extras, starting the
 * screen from the transition activity itself.
 */
package app.novel.read.page;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.read.view.TransitionActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {

    public final TransitionActivity activity;
    public final BookInfo bookInfo;
    public final String categoryName;

    public CategoryClickListener(TransitionActivity activity, BookInfo bookInfo, String categoryName) {
        this.activity = activity;
        this.bookInfo = bookInfo;
        this.categoryName = categoryName;
    }

    @Override
    public final void onClick(View v) {
        Context context = activity;
        int categoryId = bookInfo.category_id;
        // A null category name throws here, before any intent is built or any screen starts.
        Intrinsics.checkNotNull(categoryName);
        Intent intent = new Intent(context, BookListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", categoryName);
        context.startActivity(intent);
    }
}
