/*
 * Binds a list of GoodTask entries to rows, each showing reward totals, a title, progress and one
 * of two action buttons, while any entry equal to adPlaceholder becomes an ad row instead. The
 * tasks list, status and adId are set from outside the adapter. Completion, title, progress text
 * and whether a task can be acted on all come from GoodTaskRepository.instance. Clicks go to
 * TaskItemClickListener, TaskItemDebouncedClickListener or TaskItemSimpleClickListener, each given
 * the holder, the task and this adapter. Ad rows are TaskAdVH holders that receive adId when
 * created and fill themselves through bindData.
 */
package app.briraren.signin

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.novel.book.dialog.ItemSpaceDecoration
import app.util2.AppUtils
import app.util3.shape.ShapeUtils
import app.report.event.ExcitationVideoEvent
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.ClickAndCompleteTask
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask
import com.cylerix.android.novel.wallet.view.data.entity.TaskAdVH

class BriraRenAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * While this is null the adapter reports zero rows; an element equal to adPlaceholder is drawn
     * as an ad row rather than a task.
     */
    var tasks: java.util.ArrayList<GoodTask>? = null
    private val TYPE_TASK = 1
    /**
     * Negative so it can never collide with TYPE_TASK; it is also the task_id given to
     * adPlaceholder.
     */
    private val TYPE_AD = -996
    var clickTask: ClickAndCompleteTask? = null
    // Entry in the task list that stands for the ad row
    private val adPlaceholder: GoodTask = GoodTask(task_id = TYPE_AD.toLong())
    private val padding: Int = AppUtils.dpToPx(10f)
    /**
     * Written into each bound task's _codeServerInt; the values 4 and 5 also make empty-type task
     * rows fill progressHint.
     */
    var status: Int? = -1

    /**
     * Read only when an ad holder is created, so changing it afterwards does not reach ad rows
     * that already exist.
     */
    var adId: String = ""

    override fun getItemCount(): Int {
        return tasks?.size ?: 0
    }

    /**
     * getOrNull returns null for a position past the end or a null list, and null never equals
     * adPlaceholder, so such positions get TYPE_TASK.
     */
    override fun getItemViewType(position: Int): Int {
        if (tasks?.getOrNull(position) == adPlaceholder) {
            return TYPE_AD
        }

        return TYPE_TASK
    }

    /**
     * Task rows reset their visible state on every bind because holders are recycled between
     * positions; ad rows hand off to TaskAdVH.bindData.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TaskViewHolder) {
            // A missing task returns early, so the recycled row keeps whatever it showed before.
            val task: GoodTask? = tasks?.get(position)
            if (task == null) {
                return
            }
            task._codeServerInt = status
            val res = holder.itemView.context.resources

            // Entries in rewards and extra_rewards with no book_id or book_id 0 add to goldCoins,
            // all others to diamonds. For a reward of 10 with no book and one of 3 for book 5, the
            // row shows +10 and +3; a total of 0 hides its layout.
            var goldCoins = 0
            var diamonds = 0
            task.rewards?.forEach {
                if ((it.book_id
                        ?: 0L) == 0L) goldCoins += it.bonus ?: 0
                else diamonds += it.bonus ?: 0
            }
            task.extra_rewards?.forEach {
                if ((it.book_id
                        ?: 0L) == 0L) goldCoins += it.bonus ?: 0
                else diamonds += it.bonus ?: 0
            }
            holder.get1Text.text = "+$goldCoins"
            holder.get2Text.text = "+$diamonds"
            holder.getLayout1.visibility = if (goldCoins > 0) View.VISIBLE else View.GONE
            holder.getLayout2.visibility = if (diamonds > 0) View.VISIBLE else View.GONE
            // Hidden here, together with subText below, so a recycled holder drops any book list
            // or sub text left over from its previous task.
            holder.bookList.visibility = View.GONE
            // Completion comes from the repository rather than from task fields, and it picks the
            // button label: the receive string when done, the get string otherwise.
            val done = GoodTaskRepository.instance.isTaskCompleted(task)
            holder.doneButton.text =
                res.getString(if (done) R.string.bonuscenter_btn_beginner_receive else R.string.bonuscenter_btn_beginner_get)
            // Default red dot, shown while the task is not done; the type branches below may
            // override it.
            if (done) {
                holder.redDot.visibility = View.GONE
            } else {
                holder.redDot.visibility = View.VISIBLE
            }
            holder.titleText.text =
                GoodTaskRepository.instance.getTaskTitle(task, res)
            holder.subText.visibility = View.GONE
            // Tasks whose type is the empty string get a single claim button, enabled once
            // progress reaches total and the task is not done. Progress 2 of total 3 leaves it
            // disabled. If both values are null they compare as 0 >= 0, so the task is claimable
            // unless it is done.
            if ("" == task.type) {
                holder.inProgressButton.visibility = View.GONE
                holder.doneButton.visibility = View.VISIBLE
                holder.doneButton.setOnClickListener(TaskItemClickListener(holder, task, this))
                holder.doneButton.isEnabled = ((task.progress?.progress
                        ?: 0f) >= (task.progress?.total ?: 0f)) && !done
                if (((task.progress?.progress
                        ?: 0f) >= (task.progress?.total ?: 0f)) && !done
                ) {
                    holder.redDot.visibility = View.VISIBLE
                } else {
                    holder.redDot.visibility = View.GONE
                }
                // Only statuses 4 and 5 write progressHint here; for any other status the hint
                // keeps whatever text the recycled holder already had.
                if (this.status == 4 || this.status == 5) {
                    val isAllDone =
                        !holder.doneButton.isEnabled
                    if (isAllDone) {
                        holder.progressHint.text =
                            GoodTaskRepository.instance.buildProgressText(
                                res,
                                task
                            )
                    } else {
                        holder.progressHint.text =
                            GoodTaskRepository.instance.buildProgressText(
                                res,
                                task
                            )
                    }
                }
            } else if ("" == task.type) {
                holder.inProgressButton.visibility = View.GONE
                holder.doneButton.visibility = View.VISIBLE
                holder.doneButton.setOnClickListener(TaskItemClickListener(holder, task, this))
                if (done) {
                    holder.doneButton.isEnabled = false
                } else {
                    holder.doneButton.isEnabled = task._allowedLingQu ?: false
                    if (task._allowedLingQu == true) {
                        holder.redDot.visibility = View.VISIBLE
                    } else {
                        holder.redDot.visibility = View.GONE
                    }

                }
                ShapeUtils.applyShape(
                    holder.itemLayout, ContextCompat.getColor(
                        holder.redDot.context,
                        R.color.color_bg_c1
                    ),
                    holder.redDot.context.resources.getDimensionPixelSize(R.dimen.dp_5),
                    ContextCompat.getColor(holder.redDot.context, R.color.color_bg_c5_2), // the source hides this colour
                    holder.redDot.context.resources.getDimensionPixelSize(R.dimen.dp_6),
                    0,
                    holder.redDot.context.resources.getDimensionPixelSize(R.dimen.dp_2)
                )
                if (TextUtils.isEmpty(GoodTaskRepository.instance.buildProgressText(res, task))) {
                    holder.progressBar.visibility = View.GONE
                }

            } else {
                if ("" == task.type) {
                    if (task.detail?.books.isNullOrEmpty()) {
                        holder.bookList.visibility = View.GONE
                    } else {
                        holder.bookList.visibility = View.VISIBLE
                        holder.bookList.layoutManager =
                            LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
                        if (holder.bookList.itemDecorationCount == 0) holder.bookList.addItemDecoration(
                            ItemSpaceDecoration(
                                holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_20),
                                holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_14)
                            )
                        )
                        val adapterb = GoodBookAdapter()
                        adapterb.books = task.detail?.books
                        adapterb.notifyDataSetChanged()
                        holder.bookList.adapter = adapterb
                    }
                } else if ("" == task.type) {
                    holder.subText.visibility = View.VISIBLE
                    holder.subText.text = String.format(
                        holder.itemView.context.getString(R.string.bonus_nbook_txt),
                        AppUtils.getInstance().getConfigManager()?.getConfigInfo()?.read_chap_num
                    )

                } else if ("" == task.type) {
                    ExcitationVideoEvent.report("welfare_page", "show")
                    Log.e("adapte", "done.progress==================" + task.done?.progress)
                    Log.e("adapte", "done.total==================" + task.done?.total)
                    Log.e("adapte", "progress.progress==============================" + task.progress?.progress)
                    Log.e("adapte", "progress.total==================" + task.progress?.total)
                    Log.e("adapte", "detail.numbe=================" + task.detail?.number)

                }
                // Tasks of any other type, including a null type, get a debounced listener on the
                // claim button and a plain listener on the in-progress button; the code below
                // decides which of the two is visible.
                holder.doneButton.setOnClickListener(TaskItemDebouncedClickListener(holder, task, this))
                holder.inProgressButton.setOnClickListener(TaskItemSimpleClickListener(holder, task, this))
                val inProgress =
                    GoodTaskRepository.instance.isTaskActionable(task)
                // A task that is not done and can be acted on shows only the in-progress button;
                // otherwise the claim button shows and is disabled once the task is done.
                if (!done && inProgress) {
                    holder.inProgressButton.visibility = View.VISIBLE
                    holder.doneButton.visibility = View.GONE
                } else {
                    holder.inProgressButton.visibility = View.GONE
                    holder.doneButton.visibility = View.VISIBLE
                    holder.doneButton.isEnabled = !done
                }
                ShapeUtils.applyShape(
                    holder.itemLayout, ContextCompat.getColor(
                        holder.redDot.context,
                        R.color.color_bg_c1
                    ),
                    holder.redDot.context.resources.getDimensionPixelSize(R.dimen.dp_5),
                    ContextCompat.getColor(holder.redDot.context, R.color.color_bg_c5_2), // the source hides this colour
                    holder.redDot.context.resources.getDimensionPixelSize(R.dimen.dp_5),
                    0,
                    holder.redDot.context.resources.getDimensionPixelSize(R.dimen.dp_2)
                )
                // The same text drives both the progress bar and the hint, and an empty or null
                // result hides the bar.
                val str = GoodTaskRepository.instance.buildProgressText(res, task)
                if (TextUtils.isEmpty(str)) {
                    holder.progressBar.visibility = View.GONE
                } else {
                    holder.progressBar.visibility = View.VISIBLE
                    try {
                        // Progress text has the form "current/total"
                        var progress = str?.split("/")
                        // For "3/10" the bar gets max 10 and progress 3. max is set first so the
                        // new progress is not clamped against an older, smaller max. Text without
                        // a slash, or with parts that are not numbers, throws inside the try and
                        // is swallowed, so the bar keeps its previous max and progress.
                        holder.progressBar.max = (progress?.get(1) ?: "0").toInt()
                        holder.progressBar.progress = (progress?.get(0) ?: "0").toInt()
                    } catch (e: Exception) {
                    }
                }
                // Assigned even when the text is empty, which clears any hint left from an earlier
                // bind.
                holder.progressHint.text = str
            }

        } else if (holder is TaskAdVH) {
            holder.bindData()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_AD) {
            TaskAdVH(parent).also {
                it.adId = adId
            }
        } else {
            TaskViewHolder(parent)
        }
    }


    /**
     * As an inner class, each holder keeps a reference to its adapter. The row layout is inflated
     * without attaching it to parent, because RecyclerView adds rows to itself.
     */
    inner class TaskViewHolder internal constructor(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_good_center_task,
                parent,
                false
            )
        ) {
        internal val titleText: TextView = itemView.findViewById(R.id.tvTitle)
        val subText: TextView = itemView.findViewById(R.id.tvSub)
        val inProgressButton: TextView = itemView.findViewById(R.id.btnInProgress)
        internal val doneButton: TextView = itemView.findViewById(R.id.btnDone)
        val progressHint: TextView = itemView.findViewById(R.id.tvProgressHint)

        val get1Text: TextView = itemView.findViewById(R.id.tvGet1)
        val get2Text: TextView = itemView.findViewById(R.id.tvGet2)
        val getLayout1: View = itemView.findViewById(R.id.getLayout1)
        val getLayout2: View = itemView.findViewById(R.id.getLayout2)
        val redDot: ImageView = itemView.findViewById(R.id.iv_item_red)
        val itemLayout: LinearLayout = itemView.findViewById(R.id.ll_good_item)
        val progressBar: ProgressBar = itemView.findViewById(R.id.pgress)


        val bookList: RecyclerView = itemView.findViewById(R.id.taskBookList)
    }

}
