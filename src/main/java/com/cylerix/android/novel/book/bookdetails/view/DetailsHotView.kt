/*
 * Inflates the view_hot_details layout into a LinearLayout and adds no behaviour of its own.
 */
package com.cylerix.android.novel.book.bookdetails.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cylerix.android.novel.R

class DetailsHotView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs, 0) {
    init {
        LinearLayout.inflate(context, R.layout.view_hot_details, this)

    }
}
