/*
 * Presenter holding the last category stored by BoardCategoryCallback, a null result included.
 */
package app.jalrafen.presenter

import app.book.rack.dialog.CategoryOptionView
import app.util3.mvp.BasePresenter
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo

class BoardCategoryPresenter<T : CategoryOptionView> : BasePresenter<T>() {
    var category: BookCategoryInfo? = null
}
