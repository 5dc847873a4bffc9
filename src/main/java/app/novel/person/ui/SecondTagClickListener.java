/*
 * Opens the book list screen for the second tag, at index 1, of the captured list using the
 * adapter's context; the list needs at least two BookTagInfo entries.
 */
package app.novel.person.ui;

import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import java.util.List;

public class SecondTagClickListener implements View.OnClickListener {

	public final BookListAdapter adapter;
	public final List tags;

	public SecondTagClickListener(BookListAdapter adapter, List tags) {
		this.adapter = adapter;
		this.tags = tags;
	}

	@Override
	public void onClick(View v) {
		BookTagInfo tagInfo = (BookTagInfo) tags.get(1);
		BookListActivity.Launcher.startWithTag(adapter.context, tagInfo);
	}
}
