/*
 * Click handler for a tag in the hot tag view. It opens the book list filtered by that tag, using
 * the host view's context to start the activity.
 */
package app.promo2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import kotlin.jvm.internal.Intrinsics;

public final class BookTagClick implements View.OnClickListener {

    public final BookTagInfo tag;
    public final HotTagView host;

    public BookTagClick(BookTagInfo tag, HotTagView host) {
        this.tag = tag;
        this.host = host;
    }

    @Override
    public final void onClick(View it) {
        BookTagInfo tagInfo = tag;
        LinearLayout this_ = host;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // A null tag makes the tap do nothing. The host must be non-null, or the Kotlin null check
        // above throws.
        if (tagInfo != null) {
            Context context = this_.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            BookListActivity.Launcher.startWithTag(context, tagInfo);
        }
    }
}
