/*
 * Forwards a click on one book row to the adapter's itemClickListener, passing the row position
 * captured when the listener was built.
 */
package app.novel.person.ui;

import android.view.View;

/**
 * 书籍列表条目点击事件
 */
public class BookTagIndexClickListener implements View.OnClickListener {

	public final BookListAdapter adapter;
	public final int position;

	public BookTagIndexClickListener(BookListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		BookListAdapter.OnBookClickListener listener = adapter.itemClickListener;
		// Nothing happens while no listener is set.
		if (listener != null) {
			listener.onBookClick(position);
		}
	}
}
