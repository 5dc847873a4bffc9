/*
 * Keeps a recommendation screen in step with its ViewPager by reacting only to page selection;
 * both scroll callbacks are left empty.
 */
package app.home.handlers

import androidx.viewpager.widget.ViewPager
import com.cylerix.android.novel.home.SecondRecommendActivity
import com.cylerix.android.novelcore.book.entity.BookInfo

class RecommendPageListener(
    val activity: SecondRecommendActivity,
    val books: List<BookInfo>
) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * books must follow the pager's page order, since a position past the list end throws.
     */
    override fun onPageSelected(position: Int) {
        // 图片索引改变时,更新图书信息设置
        activity.currentBook = books[position]
        activity.bindBookInfo(books[position])
        // 更新查询数据
        activity.viewModel?.loadChapters(books[position])
    }

}
