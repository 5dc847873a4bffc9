package com.cylerix.android.novel.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that always reports itself as focused, so its marquee keeps scrolling.
 */
class MarqueeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {
    /**
     * A marquee scrolls only while focused, so this keeps it scrolling when another view holds
     * focus.
     */
    override fun isFocused(): Boolean = true
}
