/*
 * MVP view contract for a FAQ details screen: loading, failure and showing details.
 */
package app.novel.person.ui

import com.cylerix.android.novelcore.common.entity.FAQDetailsInfo
import app.util3.mvp.view.BaseView

interface FaqDetailsView: BaseView {
    fun showLoading()

    fun showLoadFailed()

    fun showFaqDetails(faqDetails: FAQDetailsInfo?)
}
