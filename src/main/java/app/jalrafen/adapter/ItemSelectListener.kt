/*
 * Routes an edit dialog click to the list adapter's listener, forwarding the book captured at
 * construction. It does nothing when no listener is set.
 */
package app.jalrafen.adapter

import app.book.rack.dialog.BookEditDialog
import com.cylerix.android.novelcore.book.entity.BookInfo

class ItemSelectListener(private val adapter: BookListAdapter,
                         private val info: BookInfo) : BookEditDialog.OnItemClickListener {
    override fun onBookClick(bookInfo: BookInfo?) {
        val listenerOnList: BookListAdapter.BookListListener? = adapter.listener
        if (null != listenerOnList) {
            listenerOnList.onMoreClick(info)
        }
    }
}
