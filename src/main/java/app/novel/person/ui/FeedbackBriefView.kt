/*
 * MVP view contract that receives a list of feedback summaries and an unread count to display.
 */
package app.novel.person.ui

import app.util3.mvp.view.BaseView
import com.cylerix.android.novelcore.common.entity.FeedbackBriefInfo

interface FeedbackBriefView : BaseView {

    fun showFeedbackBriefs(data: List<FeedbackBriefInfo>)
    fun showUnreadCount(count: Int)

}
