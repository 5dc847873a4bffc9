/*
 * Dialog that shows a Coupon's bonus and expiry on a transparent window and hands its two buttons
 * to click listeners that receive this dialog. The coupon must be assigned before the view is
 * created; a null coupon shows 0 for both values.
 */
package app.account.source

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.Coupon

class CouponDialog : DialogFragment() {
    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * Exposed as a plain field so Java callers can assign it directly.
     */
    @JvmField
    var coupon: Coupon? = null

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_coupon, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view?.context
        // The bonus is integer-divided by 100 before formatting, so 1250 shows as 12 and 99 shows
        // as 0.
        requireView().findViewById<TextView>(R.id.tv1)?.text = context?.resources?.getString(R.string.coupon_txt_window1_copy1)?.format((coupon?.bonus ?: 0) / 100)
        requireView().findViewById<TextView>(R.id.tv2)?.text = context?.resources?.getString(R.string.coupon_txt_window1_copy2)?.format(coupon?.expire_time?:0L)

        this.requireView()?.findViewById<Button>(R.id.tvOk)?.setOnClickListener(
                CouponOkClickListener(
                        this@CouponDialog
                )
        )
        this.requireView()?.findViewById<Button>(R.id.tvMyCoupons)?.setOnClickListener(
                CouponMyCouponsClickListener(
                        this@CouponDialog,
                        view
                )
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // An IllegalStateException from showing, such as after state is saved, is swallowed
            // and the dialog stays hidden.
            super.show(manager, tag)
        } catch (ignored: IllegalStateException) {
        }
    }
}
