/*
 * Shows one inflated indicator view per carousel item.
 */
package com.cylerix.android.novel.discover.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cylerix.android.novel.R

class DiscoverCarouselIndicator(context: Context, attr:AttributeSet?):LinearLayout(context,attr){

    fun setCount(count:Int){
        // Clears the previous indicators first, so repeated calls rebuild the row instead of
        // appending; a count of zero or less leaves it empty.
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (index in 0 until count) {
            addView(inflater.inflate(R.layout.view_discover_carousel_indicator, this, false))
        }
    }
}
