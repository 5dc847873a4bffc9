/*
 * Reacts to an error code for SignRewardDialog by closing its progress dialog. Only when no day
 * rows are loaded does it show the error and swap the day layout for the no-data view.
 */
package app.briraren.signin

import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.novel.misc.NovelHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novel.widget.NoDataView

internal class SignRewardErrorObserver(private val owner: SignRewardDialog) : Observer<Int> {
    override fun onChanged(errorCode: Int?) {
        owner.closeProgressDialog()
        // A null adapter counts as zero rows, and a null code still updates the no-data view.
        if ((owner.adapter?.itemCount ?: 0) <= 0) {
            if (errorCode != null) {
                NovelHelper.instance.showError(errorCode)
            }
            owner.requireView().findViewById<RelativeLayout>(R.id.lySignDayParentLayout).visibility = View.GONE
            owner.requireView().findViewById<NoDataView>(R.id.signRewardDialogNoDataView)
                .updateState(0, errorCode)
        }

    }
}
