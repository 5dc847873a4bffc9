/*
 * Lists a category's books in a paged list with a back-to-top button. loadBookList rebuilds the
 * adapter, resets the button and scroll count, and asks CategoryBookViewModel for page 1 of 10
 * using the category and the three filters. It then observes the book and error results, and later
 * pages come through the load-more listener. A load runs on first view creation, after a restore
 * once bookInfo is read back, and on resume when the host activity's filters have changed.
 */
package app.novel.book.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.book.rank.adapter.BookListAdapter
import app.book.rank.view.CategoryBookViewModel
import app.novel.misc.NovelHelper
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.CategoryBookInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlinx.android.synthetic.main.fragment_category.*

class CategoryFragment() : Fragment() {
    // Only category_id is read, as 0 when null; the value is saved and restored under the key
    // categoryBookInfo.
    var bookInfo: CategoryBookInfo? = null
        private set

    // wordCount, serialStatus and payStatus are sent with every load; onResume overwrites them
    // from the host activity and reloads on any change.
    @JvmField
    var wordCount: Int = 0

    @JvmField
    var serialStatus: Int = 0

    @JvmField
    var payStatus: Int = 2

    // 1.6 screen heights in pixels, e.g. a 2000 px screen gives 3200.
    private val scrollThreshold = (AppUtils.getScreenHeight() * 1.6F).toInt()

    // Shows the back-to-top button once the list is scrolled past the threshold.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Sum of dy since the last reset, so scrolling up lowers it; loadBookList and
        // resetScrollDistance set it back to 0.
        var scrolledDistance: Int = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrolledDistance += dy
            val visibility = if (scrolledDistance >= scrollThreshold) View.VISIBLE else View.GONE
            // Visibility changes and a fade plays only when the wanted state differs, so crossing
            // 3200 on the way down fades in once rather than on every scroll event.
            val fabVisible = fab?.visibility == visibility
            if (!fabVisible) {
                fab?.visibility = visibility
                fab?.startAnimation(AnimationUtils.loadAnimation(requireContext(), if (visibility == View.VISIBLE) R.anim.fade_in else R.anim.fade_out))
            }
        }
    }

    // A fragment made with the no-argument constructor, as on system recreation, has a null
    // bookInfo until onViewStateRestored reads it back.
    constructor(bookInfo: CategoryBookInfo?) : this() {
        this.bookInfo = bookInfo
    }

    private fun loadBookList() {
        fab?.visibility = View.GONE
        scrollListener.scrolledDistance = 0

        // Each call builds a new list and adapter, so earlier pages are dropped and paging starts
        // over.
        val bookList = ArrayList<BookInfo>()
        val bookListAdapter = BookListAdapter(bookList)
        bookListAdapter.setClickListener(object : BookListAdapter.BookClickListener {
            override fun onBookClick(position: Int, data: List<BookInfo>) {
                NovelDetailsActivity.openDetailsList(context, data, position)
            }
        })

        val adapter = LRecyclerViewAdapter(bookListAdapter)
        rv_category.layoutManager = LinearLayoutManager(context)
        rv_category.adapter = adapter
        rv_category.setNoMore(false)
        rv_category.setPullRefreshEnabled(false)
        rv_category.setOnLoadMoreListener(CategoryLoadMoreListener(1, this, bookListAdapter))
        // Clearing first keeps repeated calls from adding scrollListener twice.
        rv_category.clearOnScrollListeners()
        rv_category.addOnScrollListener(scrollListener)
        id_progress.visibility = View.VISIBLE

        NovelHelper.instance.reset()

        val model = ViewModelProvider(this)[CategoryBookViewModel::class.java]
        // Page 1, 10 items; a null bookInfo asks for category 0.
        model.loadCategoryBooks(bookInfo?.category_id
                ?: 0, wordCount, serialStatus, payStatus, 1, 10)
        model.bookLiveData.observe(viewLifecycleOwner, CategoryBooksObserver(this, bookListAdapter))
        model.errorLiveData.observe(viewLifecycleOwner, ErrorObserver(this))
        nv_data.onClickRefresh = CategoryLoadRunnable(model, this)

        val drawable = app.util3.AppUtils.getTintedDrawable(requireContext(), R.drawable.ic_svg_arrow_higher, Color.WHITE)
        fab.setImageDrawable(drawable)
        fab.setOnClickListener(ScrollTopClickListener(this))
    }

    /** Back at the top of the list: the back-to-top distance starts over. */
    fun resetScrollDistance() {
        scrollListener.scrolledDistance = 0
    }

    companion object {
        const val INITIAL_FLAG = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_category, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view loads in onViewStateRestored, once bookInfo is restored.
        if (savedInstanceState == null) {
            loadBookList()
        }
    }

    override fun onDestroyView() {
        rv_category.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Any other host activity, or a null searchParam, leaves the filters and the list as they
        // are.
        val activity = requireActivity() as? BookCategoryActivity
        val searchParam = activity?.searchParam
        if (searchParam != null) {
            // On first display this runs after the initial load, so activity filters that differ
            // from 0, 0 and 2 cause a second load.
            if (wordCount != searchParam.word_count
                    || serialStatus != searchParam.serial_status
                    || payStatus != searchParam.pay_status) {
                wordCount = searchParam.word_count
                serialStatus = searchParam.serial_status
                payStatus = searchParam.pay_status

                loadBookList()
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // A null bundle means a first creation, which onViewCreated has already loaded.
        if (savedInstanceState == null) {
            return
        }

        bookInfo = savedInstanceState.getParcelable("categoryBookInfo")
        loadBookList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("categoryBookInfo", bookInfo)
    }

}
