/*
 * Click handler that opens the book list filtered by the tag captured at construction, launched
 * from the owning adapter's context.
 */
package app.novel.home.recommend.tag;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

/**
 * 跳转到对应标签的书籍列表
 */
public final class BookTagClickListener implements View.OnClickListener {
    public final TagListAdapter owner;
    public final BookTagInfo tagInfo;

    public BookTagClickListener(TagListAdapter owner, BookTagInfo i) {
        this.owner = owner;
        this.tagInfo = i;
    }

    @Override
    public final void onClick(View v) {
        // The context is read from the adapter at click time rather than stored.
        Context context = this.owner.getContext();
        BookListActivity.Launcher.startWithTag(context, this.tagInfo);
    }

}
