package app.book.rank.view

import app.util2.AppUtils
import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity
import com.cylerix.android.novelcore.book.entity.CategoryBookInfo

class CategoryBookViewModel:androidx.lifecycle.ViewModel() {

    var errorLiveData = androidx.lifecycle.MutableLiveData<Int>()
    var bookLiveData = androidx.lifecycle.MutableLiveData<CategoryBookInfo>()

    fun loadCategoryBooks(categoryId: Int, wordCount: Int, serialStatus: Int, payStatus: Int, page: Int, num: Int) {


        //分类缓存加载
        val categoryInfo = BookCategoryActivity.categoryCache["category_id=$categoryId;word_count=$wordCount;serial_status=$serialStatus;pay_status=$payStatus;page=$page;num=$num"]
        // The key holds page and num, so each page of a filter is cached on its own. It must match
        // the key written in CategoryBookCallback.
        if (categoryInfo != null) {

            // A cache hit skips the network request.
            bookLiveData.postValue(categoryInfo)
        } else AppUtils.getInstance().bookRepository.searchBooksByFilter(categoryId, wordCount, serialStatus, payStatus, page, num, CategoryBookCallback(categoryId,this,wordCount,serialStatus,payStatus,page,num))

    }
}
