/*
 * Takes the result of a filtered book search for CategoryBookViewModel. An error posts its code to
 * errorLiveData. A success wraps the list and the category id in a CategoryBookInfo, posts it to
 * bookLiveData and stores it in BookCategoryActivity.categoryCache.
 */
package app.book.rank.view

import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.CategoryBookInfo
import app.util3.common.callback.ResultCallback

/**
 * The filter values, page and num are kept only to rebuild the cache key after the response arrives.
 */
class CategoryBookCallback constructor(private val categoryId: Int,private val viewModel: CategoryBookViewModel,private val wordCount: Int,private val serialStatus: Int,private val payStatus: Int,private val page: Int,private val num: Int) : ResultCallback<List<BookInfo>?> {


    /**
     * 传入的是错误码code
     */
    override fun onError(code: Int, message: String?) {
        // postValue lets this run off the main thread; observers get the code later on the main
        // thread.
        viewModel.errorLiveData.postValue(code)
    }

    override fun onSuccess(result: List<BookInfo>?) {
        @Suppress("UNCHECKED_CAST")
        val bookInfos = result as List<BookInfo>
        val categoryBookInfo = CategoryBookInfo()
        categoryBookInfo.bookInfos = bookInfos
        categoryBookInfo.category_id = categoryId
        viewModel.bookLiveData.postValue(categoryBookInfo)
        //添加全局缓存
        BookCategoryActivity.categoryCache["category_id=$categoryId;word_count=$wordCount;serial_status=$serialStatus;pay_status=$payStatus;page=$page;num=$num"] = categoryBookInfo
    }

}
