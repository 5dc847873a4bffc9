/*
 * Applies the result of a bookshelf add or remove request to a chapter list dialog. On success,
 * type 3 deletes the book's stored data and type 1 adds the book with its chapters to the library
 * and reports it. Each then swaps the add icon and sets the dialog's inBookshelf flag to match.
 * Any other type, and every error, leaves the dialog unchanged.
 */
package app.home.handlers

import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.novel.analytics.AgentHelper
import app.report.event.BookAbTestEvent
import app.report.event.InteractiveLinkEvent
import app.core.CoreModule
import app.util3.AppUtils
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean
import com.cylerix.android.novelcore.db.bean.BookInfoBean

class BookshelfCallback(val type: Int, val bookInfo: BookInfoBean, val dialog: ChapterListDialog, val chapters: List<BookChapterInfoBean>?) : ResultCallback<Void> {

    override fun onError(code: Int, error: String?) {
    }

    override fun onSuccess(data: Void?) {
        if (type == 3) {
            CoreModule.getInstance().getBookRepository().deleteBookData(bookInfo.userId, bookInfo.bookId)
            val collect1 = AppUtils.getTintedDrawable(dialog.context, R.drawable.ic_svg_collection, ContextCompat.getColor(dialog.context, R.color.color_icon_i1))
            // The outline collection icon, tinted with the icon colour, marks the book as off the
            // shelf; the filled variant below marks it as on the shelf.
            dialog.findViewById<ImageView>(R.id.ivAdd)!!.setImageDrawable(collect1)
            dialog.inBookshelf = false
        } else if (type == 1) {
            CoreModule.getInstance().getBookRepository().addToLibrary(bookInfo, chapters)

            val link = InteractiveLinkEvent()
            link.bookId = bookInfo.bookId
            link.action = "bookshelf"
            AgentHelper.getInstance().logIggEvent(link)

            BookAbTestEvent.reportBookBean(bookInfo, "addBookshelf", 0, 0, 0f)

            val collect1 = AppUtils.getTintedDrawable(dialog.context, R.drawable.ic_svg_collection2, ContextCompat.getColor(dialog.context, R.color.color_bg_c5))
            dialog.findViewById<ImageView>(R.id.ivAdd)!!.setImageDrawable(collect1)
            dialog.inBookshelf = true
        }
    }
}
