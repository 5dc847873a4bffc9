/*
 * Shows book categories through CategoryHabitAdapter as the first step and enables Next only while
 * at least one category is ticked. The fragment itself is the adapter's onDataChanged callback,
 * through invoke. Each resume asks PelbeNorViewModel to fetch whatever filter data is still
 * missing.
 */
package app.pelbenor.listener

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.novel.fragment.BaseFragment
import app.novel.analytics.AgentHelper
import app.category.remote.CategoryNames
import com.cylerix.android.novel.R

class PelbeNorStep1Fragment : BaseFragment(), () -> Unit {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Created with the fragment rather than the view, so the ticked ids outlive a view recreation
     * while the same fragment instance lives.
     */
    val categoryAdapter: CategoryHabitAdapter = CategoryHabitAdapter().apply {
        onDataChanged = this@PelbeNorStep1Fragment
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and loadFilterData only requests data that is still empty.
        PelbeNorViewModel.loadFilterData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragmet_diy_search_step1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AgentHelper.getInstance().logBehaviorEvent("fliter_button1_show")

        view.findViewById<LinearLayout>(R.id.step1Layout)?.setOnClickListener(Step1LayoutClickListener.INSTANCE)
        view.findViewById<TextView>(R.id.tvNext)?.setOnClickListener(Step1NextClickListener(this))
        view.findViewById<RecyclerView>(R.id.rv).adapter = categoryAdapter

        // 获取分类列表
        CategoryNames.categoryLive.observe(viewLifecycleOwner, Step1CategoryObserver(this))
    }

    override fun invoke() {
        // With INITIAL_INDEX at 0, this means one or more ticked ids. The view is null once
        // destroyed, and the call then does nothing.
        view?.findViewById<TextView>(R.id.tvNext)?.isEnabled = categoryAdapter.selectedCategoryIds.size > INITIAL_INDEX
    }
}
