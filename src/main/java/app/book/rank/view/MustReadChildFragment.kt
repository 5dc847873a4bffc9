/*
 * Shows one category's ranked books, paged through a load-more RecyclerView. initViews builds the
 * MustReadAdapter over bookList and sets page to 1. It attaches load-more and retry handlers that
 * share that page holder, then asks BookRankPresenter for the first page. showRankResult stores
 * the reported page and appends the books as type-0 items; an empty page closes load-more and
 * appends one type-1 item. showError hides the spinner and shows the error view only while
 * bookList is empty.
 */
package app.book.rank.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.book.rank.adapter.BookItem
import app.book.rank.adapter.MustReadAdapter
import app.novel.fragment.BasePresenterFragment
import app.novel.misc.NovelHelper
import app.rank.presenter.BookRankPresenter
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.bookrank.entity.BookRankResultInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import app.util3.event.EventBus
import app.util3.mvp.BasePresenter
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_must_read_child.*

class MustReadChildFragment @JvmOverloads constructor ( var categoryId:Int = 11):BasePresenterFragment<BasePresenter<*>>(),BookRankView {
    companion object {
        const val DEFAULT_ID = 0
    }
    private var bookList = ArrayList<BookItem>()
    private var adapter: MustReadAdapter? = null
    // the last page shown, shared by the load-more listener and the retry action
    private val page = Ref.IntRef()
    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        EventBus.getInstance().register(this)

        adapter = MustReadAdapter(bookList,categoryId)
        val lRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
        val layoutManager = LinearLayoutManager(activity)

        rv_must_book.run {
            setLayoutManager(layoutManager)
            layoutManager.orientation = RecyclerView.VERTICAL
            setNoMore(false)
            setPullRefreshEnabled(false)
            setAdapter(lRecyclerViewAdapter)
            // Set to 1 before the load-more listener gets the holder. showRankResult later
            // overwrites it with each page it receives.
            page.element = 1
            setOnLoadMoreListener(MustReadLoadMoreListener(page,this@MustReadChildFragment))
        }
        // The spinner shows only when nothing is listed yet.
        if(bookList.isEmpty()) mustReadProgress?.visibility=View.VISIBLE

        (presenter as BookRankPresenter<*>).loadRankPage(categoryId, 1,1)
        nv_data?.run {
            // The retry action gets the same page holder as the load-more listener, so both see
            // the last page stored.
            setOnClickRefresh(MustReadShowLoadingRunnable(this@MustReadChildFragment,page))
        }
    }
    override fun showError(erroCode: Int) {
        mustReadProgress?.visibility=View.GONE
        NovelHelper.instance.handleError(erroCode)
        // Ends the list's loading state after the failed request.
        rv_must_book.refreshComplete()
        // An error after earlier pages keeps the loaded books visible; only an empty list gets the
        // error view.
        if (bookList.size == 0) {
            nv_data.showErrorState(erroCode)
        }
    }

    override fun showRankResult(rankResultInfo: BookRankResultInfo, categoryId:Int, pageNum: Int) {
        mustReadProgress?.visibility=View.GONE
        nv_data.visibility=View.GONE
        rv_must_book.refreshComplete()
        // Stores the page that came with the result, for the load-more and retry handlers to read
        // through the shared holder.
        page.element = pageNum
        // Page 1 with data replaces bookList; an empty page 1 leaves it untouched.
        if (pageNum == 1 && !AppUtils.isCollectionEmpty(rankResultInfo.list)) {
            bookList.clear()
        }
        if (!AppUtils.isCollectionEmpty(rankResultInfo.list)) {
            val itemList: List<BookInfo> = rankResultInfo.list
            val curItems=ArrayList<BookItem>()
            for (i in itemList.indices) {
                // Type 0 marks a book row; the type-1 item added for an empty page carries no
                // book.
                curItems.add(BookItem(itemList[i],0))

            }
            adapter?.run {
                if (!AppUtils.isCollectionEmpty(curItems)) {
                    this.items.addAll(curItems)
                    this.notifyDataSetChanged()
                }
            }
        } else {
            // Example: after pages 1 and 2 with books, an empty page 3 stops load-more and adds a
            // single type-1 row at the end.
            rv_must_book.setNoMore(true)
            val curItems=ArrayList<BookItem>()
            curItems.add(BookItem(null,1))
            adapter?.run {
                if (!AppUtils.isCollectionEmpty(curItems)) {
                    this.items.addAll(curItems)
                    this.notifyDataSetChanged()
                }
            }
        }
        // Checked after both branches, so an empty first page still ends with the error view,
        // called with code 0.
        if(bookList.size==0){
            nv_data.showErrorState(0)
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call made in initViews.
        EventBus.getInstance().unregister(this)
    }
    override fun createPresenter(): BasePresenter<*> {
        return BookRankPresenter<BookRankView>()
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_must_read_child
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
