/*
 * Handles a book's fetched chapter list by sorting the chapters and saving the book for the
 * current user. When there are chapters, it also inserts them through an asynchronous database
 * session. Errors are ignored, and a null list counts as empty, so the book is still saved without
 * chapters.
 */
package app.jalrafen.presenter

import app.util3.common.callback.ResultCallback
import app.novel.analytics.AgentHelper
import app.novel.db.helper.DaoSessionHolder
import app.novel.store.BookRepository
import app.novel.store.InsertChapterListTask
import app.settings.UserSettings
import app.util2.AppUtils
import com.cylerix.android.novelcore.book.entity.BookChapterInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import app.core.CoreModule
import g.e.a.d.prompt.UserStatusHelper

class BookAddCallback(private val bookInfo: BookInfo) : ResultCallback<List<BookChapterInfo>?> {
    override fun onError(code: Int, msg: String?) {}
    override fun onSuccess(data: List<BookChapterInfo>?) {
        val chapterList = (data ?: emptyList()).toMutableList()
        chapterList.sortWith(ChapterSortComparator.INSTANCE as Comparator<in BookChapterInfo>)
        // Only reported within 24 hours of the stored start time
        if (System.currentTimeMillis() - UserSettings.getInstance().getInstallTime(CoreModule.appContext) < 86400000L) {
            AgentHelper.getInstance().trackEvent("LIBRARY_ADD", null)
        }
        val bean = AppUtils.toBookInfoBean(UserStatusHelper.instance.getUserId(), bookInfo)
        BookRepository.getInstance().saveBookInfo(bean)
        if (chapterList.size > 0) {
            val chapterBeans = AppUtils.toChapterInfoBeans(bookInfo.book_id, chapterList)
            val repository = BookRepository.getInstance()
            // runInTx runs InsertChapterListTask inside one transaction, so the chapter rows are
            // written together.
            DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(InsertChapterListTask(repository, chapterBeans))
        }
    }
}
