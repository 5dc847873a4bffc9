/*
 * Click handler for a tag in the search label view. It starts the book list for that tag, with the
 * label view's context as the launching context.
 */
package app.promo2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.common.view.SearchLabelView;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import kotlin.jvm.internal.Intrinsics;

public final class SearchLabelTagClick implements View.OnClickListener {

    public final BookTagInfo tag;
    public final SearchLabelView view;

    public SearchLabelTagClick(BookTagInfo tag, SearchLabelView view) {
        this.tag = tag;
        this.view = view;
    }

    @Override
    public final void onClick(View it) {
        BookTagInfo bookTagInfo = tag;
        LinearLayout this_ = view;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // A null tag turns the tap into a no-op. The view itself must be non-null, or the Kotlin
        // null check throws before this point.
        if (bookTagInfo != null) {
            Context context = this_.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            BookListActivity.Launcher.startWithTag(context, bookTagInfo);
        }
    }
}
