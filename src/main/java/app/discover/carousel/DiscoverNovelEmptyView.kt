/*
 * Empty-state card that inflates the view_discover_novel_null layout into itself and does nothing
 * else.
 */
package app.discover.carousel

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cylerix.android.novel.R

class DiscoverNovelEmptyView(context: Context) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_null, this)
    }
}
