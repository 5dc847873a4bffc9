/*
 * Sorts a fetched chapter list in place with BookChapterSortComparator and hands it to the dialog;
 * errors leave the dialog's list untouched.
 */
package app.home.handlers

import app.util3.common.callback.ResultCallback
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean

/**
 * @Description 章节列表请求回调
 */
class ChapterListCallback(val dialog: ChapterListDialog) : ResultCallback<MutableList<BookChapterInfoBean>> {

    override fun onError(code: Int, error: String?) {
    }

    override fun onSuccess(data: MutableList<BookChapterInfoBean>?) {
        data?.run {
            sortWith(BookChapterSortComparator.instance)
        }
        // A null result is still assigned.
        dialog.chapterList = data
    }
}
