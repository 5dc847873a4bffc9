/*
 * Shows a list of books passed in the intent under "extra_details_book", with the screen title
 * taken from the "title" extra. If the book extra is missing, the activity finishes before
 * building the list. Row taps go to BookListItemListener, which holds this activity.
 */
package com.cylerix.android.novel.setting.view

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.AppUtils as UiUtils
import app.novel.webview.BaseActivity
import app.novel.person.ui.BookListAdapter
import app.novel.person.ui.BookListItemListener
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import kotlinx.android.synthetic.main.activity_person_booklist.*

class PersonBookListActivity : BaseActivity() {

    // Stays null when the extra is missing or holds a different type, and the activity then
    // finishes.
    @JvmField
    var bookList: List<BookInfo>? = null
    var listTitle: String? = null

    override fun getContentView(): Int {
        return R.layout.activity_person_booklist
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(UiUtils.getTintedDrawable(this, R.drawable.ic_svg_return, resources.getColor(R.color.color_icon_i1)))
        val colorBg = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = colorBg//设置状态栏颜色
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1));
        AppUtils.setLightStatusBar(this, true)
        // The title is blanked first, then replaced by the "title" extra, which is null when not
        // supplied.
        setTvTitle("")
        bookList = intent.getParcelableArrayListExtra<BookInfo>("extra_details_book")
        listTitle = intent.getStringExtra("title")
        setTvTitle(listTitle)
        if (bookList == null) {
            // finish() does not stop onCreate, so the return is what keeps the list from being
            // built with a null bookList.
            finish()
            return
        }
        // bookList is non-null here because of the check above.
        val adapter = BookListAdapter(this, bookList!!)

        val layoutManager = LinearLayoutManager(this)
        rv_booklist.layoutManager = layoutManager
        layoutManager.orientation = RecyclerView.VERTICAL
        rv_booklist.adapter = adapter

        // The listener is attached after the adapter is set on the RecyclerView, and it receives
        // this activity.
        adapter.itemClickListener = BookListItemListener(this)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
