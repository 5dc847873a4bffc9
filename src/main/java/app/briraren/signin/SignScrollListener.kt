/*
 * Keeps fragment.lastDay equal to the last visible position of the sign-in list while it scrolls.
 */
package app.briraren.signin

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 签到页面滚动监听器 - 处理RecyclerView的滚动事件
 */
class SignScrollListener(
    private val fragment: WelfareFragment,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    }

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        val index = layoutManager.findLastVisibleItemPosition()
        // Only positive positions are stored, so a -1 reported when nothing is visible, or
        // position 0, never overwrites the value.
        if (fragment.lastDay != index && index > 0) {
            fragment.lastDay = index
        }
    }
}
