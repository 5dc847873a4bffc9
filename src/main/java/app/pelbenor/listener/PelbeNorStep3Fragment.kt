/*
 * Lists the fixed filter groups for word count, serial status and pay status through
 * Step3TagAdapter as the third step, and sends Next to PelbeNorSubmitListener. Unlike the first
 * two steps, it observes no data and does not reload filter data on resume.
 */
package app.pelbenor.listener

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.novel.fragment.BaseFragment
import app.novel.analytics.AgentHelper
import com.cylerix.android.novel.R

class PelbeNorStep3Fragment: BaseFragment(), () -> Unit {

    companion object {
        const val INITIAL_INDEX = 0
    }

    val tagAdapter = Step3TagAdapter().apply {
        onDataChanged = this@PelbeNorStep3Fragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragmet_diy_search_step3
    }

    override fun invoke() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AgentHelper.getInstance().logBehaviorEvent("fliter_button3_show")

        // Next is never disabled on this screen, and the adapter starts every group on tag 0.
        view.findViewById<TextView>(R.id.tvNext)?.setOnClickListener(PelbeNorSubmitListener(this))
        // Nothing is observed; rows come from PelbeNorViewModel.filterGroups alone.
        view.findViewById<RecyclerView>(R.id.rv).adapter = tagAdapter
    }

}
