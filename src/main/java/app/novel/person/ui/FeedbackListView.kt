/*
 * MVP view contract that displays a possibly null list of feedback entries.
 */
package app.novel.person.ui

import app.util3.mvp.view.BaseView
import com.cylerix.android.novelcore.common.entity.Feedbackdata

interface FeedbackListView: BaseView {
    fun showFeedbackList(data: List<Feedbackdata>?)
}
