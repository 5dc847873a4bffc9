/*
 * A dialog fragment offering ad removal. It inflates its layout, stretches the window to full
 * width on a transparent background, and loads products so PriceTextListener can fill in the price
 * text. It wires the close, other top-up and pay buttons to listeners that each receive this
 * dialog. The caller sets adPlacement, which the pay flow reads.
 */
package app.promo2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ad.manager.AdScene
import app.novel.misc.PayManager
import app.novel.misc.ProductCallback
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import com.cylerix.android.novel.R

class RemoveAdDialog : DialogFragment() {
    /**
     * PayClickListener passes this to the payment callback. It stays null unless the caller sets
     * it before the pay button is tapped.
     */
    var adPlacement: AdScene? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_remove_ad, container)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens in onStart, once the dialog's window exists. The transparent background
        // lets the layout's own shape show instead of the default window frame.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Product loading starts as soon as the view exists, and the price text is filled by
        // PriceTextListener from the result.
        PayManager.loadProducts(1, ProductCallback(PriceTextListener(this)) as ResultCallback<List<ProductItem>>, false)
        // The layout must contain all three button ids, or the !! lookups throw.
        view.findViewById<AppCompatImageView>(R.id.tv_close)!!.setOnClickListener(DialogDismissClick(this))
        view.findViewById<TextView>(R.id.tv_pay_other)!!.setOnClickListener(TopUpClick(this))
        view.findViewById<TextView>(R.id.tv_pay)!!.setOnClickListener(PayClickListener(this))
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) { // the dialog cannot be shown in this state; ignore
        }

    }

    /** A view of the dialog's layout, or null before it is created. */
    fun getCachedView(id: Int): View? = view?.findViewById(id)

    companion object {
        const val defaultCode = 0
    }
}
