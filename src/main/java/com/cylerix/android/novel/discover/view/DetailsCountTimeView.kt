/*
 * Shows countdown text as a single string next to a discount label, acting as a CardViewListener
 * whose stop does nothing.
 */
package com.cylerix.android.novel.discover.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cylerix.android.novel.R
import kotlinx.android.synthetic.main.view_count_details.view.*
import app.discover.carousel.CardViewListener
import app.promo.CountdownTimer

class DetailsCountTimeView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0), CardViewListener {
    var countDown: CountdownTimer? = null

    init {
        LinearLayout.inflate(context, R.layout.view_count_details, this)

    }

    override fun stop() {
    }

    /**
     * Types 4 and 5 pick the free-discount and discount backgrounds of the discount container;
     * other values leave it unchanged.
     */
    public fun setBackgroud(backgroundType: Int) {
        /**   FREEDISCOUNT = 4;
        DISCOUNT     = 5;*/
        if (backgroundType == 4) {
            ln_discount.setBackgroundResource(R.drawable.shape_bg_background_free_discout)
        } else if (backgroundType == 5) {
            ln_discount.setBackgroundResource(R.drawable.shape_bg_background_discout)
        }
    }

    public fun setDiscount(discount: String) {
        tv_discount.text = discount
    }

    override fun setText(time: String) {
        tv_count.text = time
    }
}
