/*
 * Stores a successfully loaded BookInfo in BonusTasks.bookCache under the constructor's bookId; a
 * null result and any error are ignored.
 */
package app.briraren.signin

import app.util3.net.callback.AppCallback
import com.cylerix.android.novelcore.book.entity.BookInfo

internal class BookInfoCallback(private val bookId: Long) : AppCallback<Any>() {

    override fun onSuccess(data: Any?, code: Int, message: String?) {
        (data as BookInfo?)?.let {
            BonusTasks.bookCache.put(bookId, it)
        }
    }

    override fun onError(code: Int, message: String?) {
    }
}
