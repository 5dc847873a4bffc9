/*
 * Subclasses Material TabLayout without adding any behaviour, giving layouts a separate class to
 * reference.
 */
package com.cylerix.android.novel.book.bookdetails.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class MinSpacingTabLayout(context: Context, attrs: AttributeSet?) :
    TabLayout(context, attrs) {

}
