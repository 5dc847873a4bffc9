/*
 * Reads the user's database rows and acts on them in up to two ways. With isRefresh it converts,
 * sorts and shows them, or shows only the add-book placeholder when there are none or the read
 * fails. With checkLocal it stores them in the presenter's shelfBooks and reconciles them against
 * the server books collected in localBooks. That reconciliation adds, updates or removes entries
 * through the book repository.
 */
package app.jalrafen.presenter

import app.book.rack.dialog.JalraFenView
import g.e.a.d.prompt.UserStatusHelper
import app.novel.store.BookRepository
import app.novel.store.ResultCallback
import app.util2.AppUtils
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.db.bean.BookInfoBean
import com.google.android.gms.common.util.CollectionUtils

/**
 * 加载本地数据回调
 */
class LocalSyncCallback(private val isRefresh: Boolean, private var presenter: JalraFenPresenter<out JalraFenView>, private val checkLocal: Boolean) : ResultCallback<List<BookInfoBean>?> {

    /**
     * A failed read shows the placeholder alone when refreshing and skips reconciliation.
     */
    override fun onFailure() {
        if (isRefresh) {
            presenter.showBookList(null, presenter.pageIndex <= 1)
        }
    }

    override fun onSuccess(data: List<BookInfoBean>?) {
        val beans = data
        if (beans == null || beans.isEmpty()) {
            if (isRefresh) {
                presenter.showBookList(null, presenter.pageIndex <= 1)
            }
        } else {
            if (isRefresh) {
                val bookList = AppUtils.toBookInfoList(beans).toMutableList()
                presenter.sortByShelfTime(bookList)
                presenter.showBookList(bookList, presenter.pageIndex <= 1)
            }
        }
        // Reconciliation also runs when the database is empty. In that case every server book
        // whose preset_shelf_id is 0 or less gets fetched and added.
        if (checkLocal) {
            wrapBeans(beans, presenter)
        }
    }

    private fun wrapBeans(beans: List<BookInfoBean>?, presenter: JalraFenPresenter<out JalraFenView>) {
        presenter.shelfBooks = AppUtils.toBookInfoList(beans ?: emptyList()).toMutableList()
        wrapData(presenter.shelfBooks, presenter.localBooks, presenter)
    }

    /**
     * localBookInfoList holds the database rows and bookInfoList the server books. Each server
     * book is compared by id with its database copy, and repository calls are made only after both
     * passes.
     */
    private fun wrapData(localBookInfoList: MutableList<BookInfo>, bookInfoList: MutableList<BookInfo>, jalraFenPresenter: JalraFenPresenter<out JalraFenView>) {
        val outOfWallBooks = mutableListOf<BookInfo>()
        val updateBeans = mutableListOf<BookInfoBean>()
        val recentBeans = mutableListOf<BookInfoBean>()
        val removeBookIds = mutableListOf<Long>()
        for (b in bookInfoList) {
            // Any server book with reading progress is queued for a history check.
            if (b.last_read_chapter_number > 0) {
                recentBeans.add(AppUtils.toBookInfoBean(UserStatusHelper.instance.userId, b))
            }
            val shelfBook = jalraFenPresenter.findBookById(localBookInfoList, b.book_id)
            // Server books missing locally are fetched with their chapters and saved by
            // BookAddCallback, unless preset_shelf_id is above 0.
            if (shelfBook == null && b.preset_shelf_id<=0) {
                outOfWallBooks.add(b)
            }
            // A book is also fetched again when it is flagged as updated and its database copy has
            // an older book_update_time.
            if (b.has_update && shelfBook != null && shelfBook.book_update_time < b.book_update_time) {
                outOfWallBooks.add(b)
            }
            // A row is rewritten when the shelf time differs or the server read later, e.g.
            // database read time 100 and server read time 200.
            if (shelfBook != null && (shelfBook.add_shelf_time!=b.add_shelf_time || shelfBook.last_read_time < b.last_read_time)) {
                updateBeans.add(AppUtils.toBookInfoBean(UserStatusHelper.instance.userId, b))
            }
            // A change in membership type or in either discount also rewrites the row.
            if (shelfBook!= null && (shelfBook.member_book_type!=b.member_book_type || shelfBook.common_member_book_discount!=b.common_member_book_discount || shelfBook.super_member_book_discount!=b.super_member_book_discount)){
                updateBeans.add(AppUtils.toBookInfoBean(UserStatusHelper.instance.userId, b))
            }

        }
        // Local books absent from every server page are removed from the database and the
        // server's shelf.
        if (localBookInfoList.isNotEmpty()) {
            for (b in localBookInfoList) {
                // If no server page had books, localBooks is empty and every database row lands
                // here.
                val localBook = jalraFenPresenter.findBookById(bookInfoList, b.book_id)
                if (localBook == null) {
                    removeBookIds.add(b.book_id)
                }
            }
        }
        if (!CollectionUtils.isEmpty(outOfWallBooks)) {
            for (bookInfo in outOfWallBooks) {
                AppUtils.getInstance().getBookRepository().syncBookInfo(bookInfo.book_id, BookAddCallback(bookInfo))
            }
        }
        if (!CollectionUtils.isEmpty(updateBeans)) {
            for (b in updateBeans) {
                AppUtils.getInstance().getBookRepository().updateBook(b, null)
            }
        }
        if (!CollectionUtils.isEmpty(recentBeans)) {
            for (b in recentBeans) {
                // A history record is added only for books that have none yet.
                val historyRecord = BookRepository.getInstance().queryHistoryRecord(UserStatusHelper.instance.userId, b.bookId)
                if (historyRecord == null) {
                    AppUtils.getInstance().getBookRepository().addBook(UserStatusHelper.instance.userId, AppUtils.toBookInfo(b), null)
                }
            }
        }
        if (!CollectionUtils.isEmpty(removeBookIds)) {
            AppUtils.getInstance().getBookRepository().removeBooks(1, removeBookIds, null)
        }
    }
}
