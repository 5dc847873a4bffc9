/*
 * Shows the result screen's floating button once the running vertical scroll total reaches
 * scrollThreshold, and hides it below that. A fade animation plays only when visibility actually
 * changes.
 */
package com.cylerix.android.novel.pelbenor

import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R
import kotlinx.android.synthetic.main.activity_diy_search_result.*

internal class FabScrollListener(private val activity: PelbeNorResultActivity) : RecyclerView.OnScrollListener() {
    // Sums every dy since creation. Scrolling down adds and scrolling up subtracts, so returning
    // to the top hides the button again.
    private var totalDy = 0
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        totalDy += dy
        val visibility = if (totalDy >= activity.scrollThreshold) View.VISIBLE else View.GONE
        // Comparing first keeps the animation from restarting on every scroll frame while nothing
        // changes.
        if (activity.fab.visibility != visibility) {
            activity.fab.visibility = visibility
            activity.fab?.startAnimation(AnimationUtils.loadAnimation(activity, if (visibility == View.VISIBLE) R.anim.fade_in else R.anim.fade_out))
        }
    }
}
