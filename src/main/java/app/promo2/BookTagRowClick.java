/*
 * Click handler for a tag in the tag label view. It starts the book list for the bound tag, using
 * the label view's context.
 */
package app.promo2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import kotlin.jvm.internal.Intrinsics;

public final class BookTagRowClick implements View.OnClickListener {

    public final BookTagInfo tag;
    public final TagLabelView host;

    public BookTagRowClick(BookTagInfo tag, TagLabelView host) {
        this.tag = tag;
        this.host = host;
    }

    @Override
    public final void onClick(View it) {
        BookTagInfo bookTagInfo = tag;
        LinearLayout this_ = host;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // With no tag bound the tap is ignored. A null host, by contrast, fails the Kotlin null
        // check and throws.
        if (bookTagInfo != null) {
            Context context = this_.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            BookListActivity.Launcher.startWithTag(context, bookTagInfo);
        }
    }
}
