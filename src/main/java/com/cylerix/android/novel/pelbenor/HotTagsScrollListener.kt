/*
 * Requests hot tags again when the adapter's last item becomes visible, at most once every 1.5
 * seconds.
 */
package com.cylerix.android.novel.pelbenor

import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import app.pelbenor.listener.HotTagsViewModel

class HotTagsScrollListener(private val activity: HotTagsActivity): RecyclerView.OnScrollListener() {
    // time of the last load triggered from scrolling, used to throttle requests
    private var lastFetchTime = 0L

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // With 20 items, this matches when the last visible position is 19.
        if (activity.tagAdapter.itemCount - 1 == activity.layoutManager.findLastVisibleItemPosition()) {
            // elapsedRealtime always increases. Because lastFetchTime starts at 0, the first match
            // passes.
            if (SystemClock.elapsedRealtime() - lastFetchTime > 1500L) {
                lastFetchTime = SystemClock.elapsedRealtime()
                HotTagsViewModel.loadHotTags(false)
            }
        }
    }
}
