/*
 * Shows a centered dialog listing one group of bonus tasks, each with a title, a progress text and
 * a progress bar. onViewCreated picks the group from BonusTasks.getArgs(), sets the matching title
 * and hands the list from TaskManager.allTasks to MonthTaskAdapter. An unknown key leaves the
 * title as laid out and the list empty. Row titles and progress text come from BonusTasks, while
 * the bar's fraction is computed in onBindViewHolder. The adapter keeps the same list reference,
 * so anything it writes into a task lands on the shared task objects.
 */
package app.account.source

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.core.CoreModule
import app.briraren.signin.BonusTasks
import app.novel.sign.callback.TaskManager
import com.cylerix.android.novel.R
import com.cylerix.android.novel.utils.views.LineProgressView
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask

class BriraRenMonthDialog : DialogFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = dialog
        // A transparent window background lets only the inflated layout's own background show,
        // with no default dialog frame behind it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isCancelable = true
        val view = inflater.inflate(R.layout.dialog_good_center_month, container)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The third task tab picks the list: "2" novice, "3" daily, "4" monthly, "5" weekly.
        val name = BonusTasks.getArgs().get(2)
        // Each branch reads allTasks.value at this moment; if that value is still null, tasks is
        // null and the adapter shows zero rows.
        val tasks = when (name) {
            "2" -> {
                view.findViewById<TextView>(R.id.tvBriraRenDialogTitle)!!.text = CoreModule.appContext.getString(R.string.bonuscenter_txt_Novice)
                TaskManager.allTasks.value?.newGuy
            }
            "3" -> {
                view.findViewById<TextView>(R.id.tvBriraRenDialogTitle)!!.text = CoreModule.appContext.getString(R.string.bonuscenter_txt_daily)
                TaskManager.allTasks.value?.daily
            }
            "4" -> {
                view.findViewById<TextView>(R.id.tvBriraRenDialogTitle)!!.text = CoreModule.appContext.getString(R.string.bonuscenter_txt_monthly)
                TaskManager.allTasks.value?.monthly
            }
            "5" -> {
                view.findViewById<TextView>(R.id.tvBriraRenDialogTitle)!!.text = CoreModule.appContext.getString(R.string.sub_week)
                TaskManager.allTasks.value?.weekly
            }
            else -> null
        }
        view.findViewById<RecyclerView>(R.id.rv)!!.apply {
            adapter = MonthTaskAdapter().also {
                it.goodTasks = tasks
            }
        }
        view.findViewById<TextView>(R.id.btnBriraRen)?.setOnClickListener {
            dismiss()
        }
    }

    inner class MonthTaskAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var goodTasks: ArrayList<GoodTask>? = null

        override fun getItemCount(): Int {
            return goodTasks?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return TaskViewHolder(parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only TaskViewHolder is ever created, so this guard just ends the bind for any other
            // holder type.
            if (holder !is TaskViewHolder) {
                return
            }
            val task = goodTasks?.get(position)
            val resources = holder.itemView.context.resources
            task?.let {
                // Writes 4 into the task object itself on every bind, before BonusTasks formats
                // it, so the value stays on the shared task after the dialog closes.
                it._codeServerInt = 4
                val rightStr: CharSequence?
                val incr: Float
                val bonusTasks = BonusTasks
                holder.leftText.text = bonusTasks.getTaskTitle(it, resources)
                rightStr = bonusTasks.buildProgressText(resources, it)
                holder.rightText.text = rightStr

                // An empty type measures against the done counter and any other type against
                // progress; both paths use the same divide-and-clamp steps.
                if (it.type == "") {
                    val done = it.done
                    // A missing or zero total becomes 1 so the division cannot yield infinity or
                    // NaN; for example, progress 2 with total 0 gives 2 / 1 = 2 before clamping.
                    var total = (done?.total ?: 1f).run {
                        if (this == 0f) {
                            1f
                        } else {
                            this
                        }
                    }
                    incr = (it.done?.progress ?: 0f) / total
                } else {
                    val progress = it.progress
                    var total = (progress?.total ?: 1f).run {
                        if (this == 0f) {
                            1f
                        } else {
                            this
                        }
                    }
                    incr = (it.progress?.progress ?: 0f) / total
                }
                // Clamps the fraction: progress 3 of total 5 gives 0.6, while 7 of 5 gives 1.4 and
                // is drawn as 1.0, so the bar never overruns.
                holder.progressView.setProgress(if (incr > 1.0F) 1.0F else incr)
            }
        }

        inner class TaskViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_good_center_dialog_month_task, parent, false)) {
            val leftText: TextView = itemView.findViewById(R.id.tvLeft)!!
            val rightText: TextView = itemView.findViewById(R.id.tvRight)!!
            val progressView: LineProgressView = itemView.findViewById(R.id.lineProgressView)!!
        }

    }
}
