/*
 * Leaves the book introduction page by calling goBack on the PageView held in the holder's config.
 */
package app.reader.settings.unlock;

import android.view.View;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.adapter.BookIntroHolder;

/**
 * The holder's config must be a PageView, or the cast in onClick fails.
 */
public class BookIntroPageClickListener implements View.OnClickListener {

    public final BookIntroHolder holder;

    public BookIntroPageClickListener(BookIntroHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ((PageView) this.holder.readContext.config).goBack();
    }

}
