/*
 * Inflates a countdown and discount banner for the book details screen. Its text is set from
 * outside through setText and setDiscountText, and any CountdownTimer assigned to countDown is
 * stopped when the view is detached from the window.
 */
package com.cylerix.android.novel.book.bookdetails.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.discover.carousel.CardViewListener
import app.promo.CountdownTimer
import com.cylerix.android.novel.R
import kotlinx.android.synthetic.main.view_count_details_new.view.*

class DetailsCountTimeNewView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs, 0), CardViewListener {
    @JvmField
    var countDown: CountdownTimer? = null

    override fun onViewReset() {

    }

    init {
        LinearLayout.inflate(context, R.layout.view_count_details_new, this)

    }

    override fun setText(str: String) {
        tv_count.text = str
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDown?.stop()
    }

    // Only ids 4 and 5 update the discount text; every other id leaves it unchanged.
    fun setDiscountText(id: Int, str: String) {
        if (id == 4){
            tv_discount_new.text = str
        }else if (id == 5){
            tv_discount_new.text = str
        }
    }
}
