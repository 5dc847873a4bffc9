/*
 * MVP view contract for a screen that displays feedback details, which may be null.
 */
package app.novel.person.ui

import com.cylerix.android.novelcore.common.entity.FeedbackDetailsInfo
import app.util3.mvp.view.BaseView

interface FeedbackDetailsView : BaseView {
    fun showFeedbackDetails(feedbackDetails: FeedbackDetailsInfo?)
}
