/*
 * Opens the book list filtered by one of the current book's tags. The tag at tagIndex is
 * serialised with Gson and passed in the intent.
 */
package app.reader.settings.unlock;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.read.view.adapter.BookInfoHolder;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import app.util3.tools.JsonUtils;

public class BookTagClickListener implements View.OnClickListener {

    public final BookInfoHolder holder;
    /**
     * Must be a valid index into the book's tag list, or the get call throws when clicked.
     */
    public final int tagIndex;

    public BookTagClickListener(BookInfoHolder holder, int tagIndex) {
        super();
        this.holder = holder;
        this.tagIndex = tagIndex;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // The tag is read when clicked, not when bound, so it reflects the book info the config
        // holds at that moment.
        BookTagInfo bookInfo = (BookTagInfo) this.holder.readContext.config.getBookInfoBean().getBookTagInfoList().get(tagIndex);
        // open the book list filtered by the clicked tag
        Intent intent = new Intent(context, BookListActivity.class);
        // The whole tag object travels as a JSON string under the key "tagInfo" for
        // BookListActivity to read back.
        String tagJson = JsonUtils.gson.toJson(bookInfo);
        // setFlags replaces any flags already on the intent.
        intent.setFlags(268435456);
        intent.putExtra("tagInfo", tagJson);
        context.startActivity(intent);
    }

}
