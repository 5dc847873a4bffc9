/*
 * Watches a load-state code for the sign-in reward list and shows the no-data view when the list
 * has nothing to display.
 */
package app.briraren.signin

import android.view.View
import android.widget.RelativeLayout

import com.cylerix.android.novel.R
import com.cylerix.android.novel.widget.NoDataView
import androidx.lifecycle.Observer
import app.novel.misc.NovelHelper

/**
 * 空签到数据观察者 - 处理签到数据为空的情况
 */
class EmptySignObserver(private val fragment: WelfareFragment) : Observer<Int> {

    /**
     * Always dismisses the progress dialog. A missing adapter counts as empty, and a list that
     * already has items is left as it is.
     */
    override fun onChanged(state: Int?) {

        // 关闭加载对话框
        fragment.closeProgressDialog()

        // 检查适配器是否为空
        if ((fragment.rewardAdapter?.itemCount ?: 0) <= 0) {
            // A null state skips the error handling, but it is still passed to the no-data view.
            state?.let { NovelHelper.instance.handleLoadError(it) }
            (fragment.findCachedViewById(R.id.lySignDayParentLayout) as RelativeLayout).visibility = View.GONE
            (fragment.findCachedViewById(R.id.signRewardDialogNoDataView) as NoDataView).updateState(0, state)
        }
    }
}
