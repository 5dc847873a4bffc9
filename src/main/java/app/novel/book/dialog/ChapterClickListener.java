/*
 * Forwards a click on a chapter row to the adapter's listener, passing the position captured when
 * the row was bound; listener must be non-null.
 */
package app.novel.book.dialog;

import android.view.View;

public class ChapterClickListener implements View.OnClickListener {
    public final ChapterAdapter adapter;
    public final int position;

    public ChapterClickListener(ChapterAdapter chapterAdapter, int position) {
        this.adapter = chapterAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(this.position);
    }
}
