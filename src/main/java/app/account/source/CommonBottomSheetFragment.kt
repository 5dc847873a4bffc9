/*
 * Bottom sheet with the CommonBottomSheetDialog style. While its view exists, it listens to login
 * state through a host activity that implements LoginContract, and it applies inset changes as
 * bottom padding.
 */
package app.account.source

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.novel.webview.BaseActivity
import app.auth.state.manager.AuthStateManager
import com.cylerix.android.novel.R

open class CommonBottomSheetFragment : BaseBottomSheetFragment(), AuthStateManager.LoginStateListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonBottomSheetDialog)
    }

    override fun onBottomPaddingChanged(inset: Int) {
        // Left, top and right padding are reset to 0.
        view?.setPadding(0, 0, 0, inset)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as? LoginContract)?.unregisterListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? LoginContract)?.registerListener(this)
    }

    fun showProgress() {
        (requireActivity() as? BaseActivity)?.showProgressDialog(true)
    }
}
