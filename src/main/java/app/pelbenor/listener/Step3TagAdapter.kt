/*
 * Shows the step-three filter groups, each as a title plus a row of single-choice tags, and
 * records one chosen tag id per group key. Items are copied from PelbeNorViewModel.filterGroups
 * when the adapter is constructed, and every group starts on tag 0. View types separate
 * Step3TagGroup items from head items. A tap stores the new tag id for its group, notifies
 * onDataChanged, and rebinds so the group's previous choice is cleared.
 */
package app.pelbenor.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R
import com.cylerix.android.novel.utils.views.FlowLayout
import com.cylerix.android.novel.wallet.view.data.entity.Step3TagGroup
import com.cylerix.android.novel.wallet.view.data.entity.Step3TagGroupHead

class Step3TagAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<Any>()
    // key: groupId, value: tagId
    val selectedTagIds = HashMap<String, Int>()
    /**
     * Any item that is not a Step3TagGroup is treated as a head row.
     */
    val TYPE_HEAD = 1
    val TYPE_GROUP = 2

    var onDataChanged: (() -> Unit)? = null

    init {
        items.addAll(PelbeNorViewModel.filterGroups)
        // Preselecting tag 0 gives each group a value before any tap.
        selectedTagIds[PelbeNorViewModel.KEY_WORD_COUNT] = 0
        selectedTagIds[PelbeNorViewModel.KEY_SERIAL_STATUS] = 0
        selectedTagIds[PelbeNorViewModel.KEY_PAY_STATUS] = 0
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items.elementAtOrNull(position)
        // For example, with the three filter groups, positions 0 to 2 all map to TYPE_GROUP.
        return if (item is Step3TagGroup) TYPE_GROUP else TYPE_HEAD
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.elementAtOrNull(position)
        if (holder is Step3HeadViewHolder) {
            if (item is Step3TagGroupHead) {
                holder.title.text = item.title
                holder.content.text = item.content
            }
        }
        else if (holder is Step3GroupViewHolder) {
            val group = item as? Step3TagGroup
            if (group != null) {
                holder.groupTitle.text = group.groupName

                // Labels are rebuilt on every bind because a recycled holder may still carry
                // another group's tags.
                holder.tagLayout.removeAllViews()
                group.tags.forEach { tag ->
                    val tvTag = LayoutInflater.from(holder.tagLayout.context).inflate(R.layout.tv_label_diy_search,
                            holder.tagLayout, false) as TextView
                    tvTag.text = tag.tagName
                    tvTag.setOnClickListener { view ->
                        selectedTagIds[group.groupId] = tag.tagId
                        view.isSelected = selectedTagIds[group.groupId] == tag.tagId
                        onDataChanged?.invoke()
                        // The full rebind is what clears the selected state of the group's
                        // previous tag, which this click does not touch.
                        notifyDataSetChanged()
                    }
                    holder.tagLayout.addView(tvTag)
                    tvTag.isSelected = selectedTagIds[group.groupId] == tag.tagId
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEAD -> Step3HeadViewHolder(parent)
            // Unknown view types fall back to the group holder.
            TYPE_GROUP -> Step3GroupViewHolder(parent)
            else -> Step3GroupViewHolder(parent)
        }
    }

    inner class Step3HeadViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_step3_label_head, parent, false)) {

        val title: TextView = itemView.findViewById(R.id.tvTitle)
        val content: TextView = itemView.findViewById(R.id.tvContent)

    }

    inner class Step3GroupViewHolder(parent: ViewGroup):
            RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_step3_label, parent, false)) {

        val tagLayout: FlowLayout = itemView.findViewById(R.id.novel_label)
        val groupTitle: TextView = itemView.findViewById(R.id.tvTitle)

    }

}
