/*
 * Opens the book list for one book's category when the bound view is tapped. The host activity,
 * the book and the category name are captured at construction and read on each click to build the
 * launching intent.
 */
package app.home.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link android.view.View.OnClickListener} implementation class that opens {@link
 * BookListActivity}.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final SecondRecommendActivity host;
    public final BookInfo bookInfo;
    public final String categoryName;

    public CategoryClickListener(final SecondRecommendActivity host, final BookInfo bookInfo,
            final String categoryName) {
        this.host = host;
        this.bookInfo = bookInfo;
        this.categoryName = categoryName;
    }

    @Override
    public final void onClick(View it) {
        Context host = this.host;
        BookInfo bookInfo = this.bookInfo;
        String categoryName = this.categoryName;
        int defaultType = SecondRecommendActivity.defaultIndex;
        Intrinsics.checkNotNullParameter(host, "this$0");
        Intrinsics.checkNotNullParameter(bookInfo, "$bookInfo");
        // The category id comes from the captured book, not from the tapped view; a null
        // categoryName fails the check below with a NullPointerException before any intent is
        // built.
        int category_id = bookInfo.category_id;
        Intrinsics.checkNotNull(categoryName);
        Intrinsics.checkNotNullParameter(host, "context");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        Intent intent = new Intent(host, BookListActivity.class);
        // setFlags replaces all flags on the intent with this single value.
        intent.setFlags(268435456);
        intent.putExtra("categoryId", category_id);
        intent.putExtra("categoryName", categoryName);
        host.startActivity(intent);
    }

}
