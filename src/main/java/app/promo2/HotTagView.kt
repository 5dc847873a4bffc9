/*
 * Inflates a tag label layout into itself and shows a book tag's trimmed name. It wires the row's
 * click to a BookTagClick built from the tag and this view.
 */
package app.promo2

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookTagInfo

class HotTagView(context: Context) : LinearLayout(context, null, DEFAULT_VALUE) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        // An inflation failure is swallowed and leaves the view empty. The null-safe lookups in
        // setBackgroud then do nothing.
        try {
            LinearLayout.inflate(context, R.layout.tv_label_details, this)
        } catch (e: Exception) {

        }
    }

    fun setBackgroud(info: BookTagInfo?) {
        this.findViewById<LinearLayout>(R.id.ll_hot_home)?.setOnClickListener(BookTagClick(info,this))
        this.findViewById<TextView>(R.id.tv_title_home)?.apply {
            // Null info or a null name leaves the text null.
            text = info?.tag_name?.trim { it <= ' ' }
        }
    }
}
