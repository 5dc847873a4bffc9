/*
 * Shows best-selling book tags through Step2TagAdapter as the second step and enables Next only
 * while one or more tags are selected. Tags come from PelbeNorViewModel.bookTagsLive, which is
 * observed for the view's lifetime, and each resume triggers loading of any absent filter data.
 */
package app.pelbenor.listener

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.novel.fragment.BaseFragment
import app.novel.analytics.AgentHelper
import com.cylerix.android.novel.R

class PelbeNorStep2Fragment: BaseFragment(), () -> Unit {

    companion object {
        const val INITIAL_INDEX = 0
    }

    val tagAdapter = Step2TagAdapter().apply {
        onDataChanged = this@PelbeNorStep2Fragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragmet_diy_search_step2
    }

    override fun invoke() {
        // Called by the adapter after each tag toggle, and does nothing while the view is gone.
        view?.findViewById<TextView>(R.id.tvNext)?.isEnabled = tagAdapter.selectedTags.size > 0
    }

    override fun onResume() {
        super.onResume()
        PelbeNorViewModel.loadFilterData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AgentHelper.getInstance().logBehaviorEvent("fliter_button2_show")

        view.findViewById<LinearLayout>(R.id.step2Layout)?.setOnClickListener(Step2LayoutClickListener.INSTANCE)
        view.findViewById<TextView>(R.id.tvNext)?.setOnClickListener(Step2NextClickListener(this))
        view.findViewById<RecyclerView>(R.id.rv).adapter = tagAdapter

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view registers again without stacking observers.
        PelbeNorViewModel.bookTagsLive.observe(viewLifecycleOwner, Step2TagsObserver(this))
    }
}
