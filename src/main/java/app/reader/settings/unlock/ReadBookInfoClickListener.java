/*
 * Returns from the book info page by calling goBack on the PageView held in the holder's config.
 */
package app.reader.settings.unlock;

import android.view.View;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.adapter.BookInfoHolder;

/**
 * Needs the holder's config to be a PageView for the cast in onClick.
 */
public class ReadBookInfoClickListener implements View.OnClickListener {

    public final BookInfoHolder holder;

    public ReadBookInfoClickListener(BookInfoHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ((PageView) this.holder.readContext.config).goBack();
    }

}
