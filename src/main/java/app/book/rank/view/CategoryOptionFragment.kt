/*
 * Shows the list of book categories in a load-more RecyclerView, under a status-bar spacer, with a
 * search button and a genre link. initViews first gives the list an empty CategoryAdapter. It then
 * has BoardCategoryPresenter deliver any category it already holds to its view and starts a fresh
 * load through rankApi with a BoardCategoryCallback. onCategoriesLoaded drops entries whose id
 * equals DEFAULT_ID, puts the rest in the adapter in one call and closes load-more.
 */
package app.book.rank.view

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.book.rank.adapter.CategoryAdapter
import app.jalrafen.presenter.BoardCategoryCallback
import app.jalrafen.presenter.BoardCategoryPresenter
import app.book.rack.dialog.CategoryOptionView
import app.novel.analytics.AgentHelper
import app.novel.fragment.BasePresenterFragment
import app.util3.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import app.util3.mvp.BasePresenter
import kotlinx.android.synthetic.main.fragment_category_option.*

class CategoryOptionFragment:BasePresenterFragment<BasePresenter<*>>(),CategoryOptionView {
    companion object {
        /**
         * Entries with this id are left out of the list built by onCategoriesLoaded.
         */
        const val DEFAULT_ID = 0
    }
    private var adapter: CategoryAdapter? = null
    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        // The spacer is as tall as the status bar and 100 px wide, since
        // RelativeLayout.LayoutParams takes pixels.
        val layoutParamRelativeLayout = RelativeLayout.LayoutParams(
            100,
            AppUtils.getStatusBarHeight(context)
        )
        statusBarMe.layoutParams = layoutParamRelativeLayout
        val bookCategoryListInfos =ArrayList<BookCategoryListInfo>()
        adapter = CategoryAdapter()
        // The adapter starts with an empty list and an empty domain, so the RecyclerView has an
        // adapter before any categories arrive.
        adapter?.setData(bookCategoryListInfos, "")
        rv_category_option.run {
            layoutManager = LinearLayoutManager(this@CategoryOptionFragment.context,RecyclerView.VERTICAL,false)
            setPullRefreshEnabled(false)
            setOnLoadMoreListener(CategoryLoadMoreListener(this@CategoryOptionFragment))
            // Inside run, adapter names the RecyclerView's own property. The fragment's
            // CategoryAdapter must be reached through this@CategoryOptionFragment to be wrapped
            // here.
            adapter = LRecyclerViewAdapter(this@CategoryOptionFragment.adapter)
            setLoadMoreEnabled(true)
        }
        lyTopBtnRight.setOnClickListener { app.UiRouter.openView(requireContext(), app.config.P_ThkBoard.Search)}
        tv_category_genre.setOnClickListener { app.UiRouter.openView(requireContext(), app.config.P_ThkBoard.Genre)}
        (presenter as BoardCategoryPresenter<*>?)?.run {
            // The category the presenter already holds is delivered before the new load is started
            // below.
            category?.let {
                this.view?.get()?.onCategoriesLoaded(it)
            }
            app.util2.AppUtils.getInstance().rankApi.loadCategories(BoardCategoryCallback(this, true))
        }
    }

    override fun onPageChanged(selectPage: Int) {}
    override fun createPresenter(): BasePresenter<*> {
        return BoardCategoryPresenter<CategoryOptionView>()
    }

    override fun onCategoriesLoaded(category: BookCategoryInfo?) {
        category?.let { bookCategoryInfo ->
            val newTypes = ArrayList<BookCategoryListInfo>()
            // Example: entries with ids 0, 3 and 5 leave newTypes holding only 3 and 5.
            for (i in 0 until bookCategoryInfo.book_category_list.size) {
                val sortInfo = bookCategoryInfo.book_category_list[i]
                if (sortInfo.category_id != DEFAULT_ID) {
                    newTypes.add(sortInfo)
                }
            }

            // If the response is empty or every entry has DEFAULT_ID, the adapter keeps the data
            // it had.
            if (newTypes.isNotEmpty()) {
                val coverDomain = bookCategoryInfo.domain
                val realNewCount = newTypes.size
                adapter?.setData(newTypes, coverDomain)
                // The whole list is set in one call, so the list is then marked as having no more
                // items.
                rv_category_option.setNoMore(true)

            }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_category_option
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The event is logged on every resume, not only the first.
        AgentHelper.getInstance().logBehaviorEvent("genre_page_show")
    }
}
