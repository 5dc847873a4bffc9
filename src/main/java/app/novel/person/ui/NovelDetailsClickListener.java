/*
 * Opens the novel details screen for the book of a comment row. It uses the adapter's context and
 * the book_id read from the held PersonCommentInfo, which is a comment entry even though the field
 * is named bookId.
 */
package app.novel.person.ui;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.comment.entity.PersonCommentInfo;

public class NovelDetailsClickListener implements View.OnClickListener {
    public final PersonCommentAdapter adapter;
    public final PersonCommentInfo bookId;

    public NovelDetailsClickListener(PersonCommentAdapter adapter, PersonCommentInfo bookId) {
        this.adapter = adapter;
        this.bookId = bookId;
    }

    @Override public void onClick(View v) {
        NovelDetailsActivity.openDetails(adapter.context, bookId.book_id);
    }
}
