/*
 * Base bottom sheet that builds its dialog as an ExpandedBottomSheetDialog, logs rather than
 * throws when dismissAllowingStateLoss fails, and forwards behavior events to AgentHelper.
 */
package app.account.source

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.novel.analytics.AgentHelper
import app.util3.log.AppLog as SdkLog

open class BaseBottomSheetFragment: BottomSheetDialogFragment() {
    /**
     * Any exception from the framework dismissal is caught and logged under the BottomSheetDialog
     * tag, so callers never see it.
     */
    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            SdkLog.debug(
                "BottomSheetDialog", "BottomSheetDialogFragment dismissAllowingStateLoss err:${e}"
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ExpandedBottomSheetDialog(requireContext())
    }

    /** A view of this sheet's layout, or null before it exists. */
    fun findCachedView(id: Int): android.view.View? = view?.findViewById(id)

    fun trackEvent(event: String?) {
        AgentHelper.getInstance().logBehaviorEvent(event)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
