/*
 * Merges the first server page with the user's database rows and shows the result. Each server
 * book takes the later of its own and the stored last read time. Database-only books newer than
 * the page's first sort key are appended and recorded in addedIds, then the whole list is
 * re-sorted. When the read fails or returns nothing, the server page is shown unchanged.
 */
package app.jalrafen.presenter

import app.book.rack.dialog.JalraFenView
import app.novel.store.ResultCallback
import app.util2.AppUtils
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.db.bean.BookInfoBean

class ShelfMergeCallback(private val mergedList: ArrayList<BookInfo>, private val remoteList: ArrayList<BookInfo>,private val presenter: JalraFenPresenter<out JalraFenView>) : ResultCallback<List<BookInfoBean>?> {


    override fun onFailure() {
        mergedList.addAll(remoteList)
        presenter.showBookList(mergedList, presenter.pageIndex <= 1)
    }

    override fun onSuccess(data: List<BookInfoBean>?) {
        val localList = data
        if (localList == null || localList.isEmpty()) {
            mergedList.addAll(remoteList)
            presenter.showBookList(mergedList, presenter.pageIndex <= 1)
        } else {

            //sort key of the first remote book
            val lastSortTemp = remoteList[0].sortTemp

            // remoteList is non-empty here, because the presenter creates this callback only for
            // non-empty pages.
            val remoteMap = HashMap<Long, BookInfo>()
            val localMap = HashMap<Long, BookInfoBean>()

            for (bean in localList) {
                localMap[bean.bookId] = bean
            }

            for (bookInfo in remoteList) {
                remoteMap[bookInfo.book_id] = bookInfo

                val bean = localMap[bookInfo.book_id]
                if (bean != null) {
                    // Only a later local read time replaces the server one; every other field
                    // stays as the server sent it.
                    if (bookInfo.last_read_time < bean.lastReadTime) {
                        bookInfo.last_read_time = bean.lastReadTime
                    }
                }
                mergedList.add(bookInfo)
            }
            for (bean in localList) {
                if (!remoteMap.containsKey(bean.bookId)) {
                    // With a first sort key of 500, for example, a local book added at 300 and
                    // read at 600 is included, while one read at 400 is not.
                    if (bean.addShelfTime > lastSortTemp || bean.lastReadTime > lastSortTemp) {
                        mergedList.add(AppUtils.toBookInfo(bean))
                        presenter.addedIds.add(bean.bookId)
                    }
                }
            }
            presenter.sortByShelfTime(mergedList)
            presenter.showBookList(mergedList, presenter.pageIndex <= 1)

        }
    }


}
