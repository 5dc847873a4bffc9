/*
 * Keeps the tag list and a set of chosen tags. setData replaces the list and drops choices that
 * vanished, and each row's click toggles its tag in the set. Selection lives in the set, not in
 * the views, so recycled rows show the right state when rebound.
 */
package app.pelbenor.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookTagInfo

/**
 * The hot tags page's list: one row per tag; a tap selects or unselects it and tells
 * onSelectionChanged.
 */
class HotTagsAdapter : RecyclerView.Adapter<HotTagsAdapter.TagViewHolder>() {

    val tags = ArrayList<BookTagInfo>()
    /**
     * Membership relies on BookTagInfo's equals and hashCode. With identity equality, tags from a
     * new list never match old choices, and retainAll then clears them all.
     */
    val selectedTags = HashSet<BookTagInfo>()
    /**
     * Fired after every selection change, including changes made by setData.
     */
    var onSelectionChanged: (() -> Unit)? = null

    fun setData(list: List<BookTagInfo>?) {
        tags.clear()
        list?.let { tags.addAll(it) }
        // A tag that is no longer listed cannot stay selected.
        selectedTags.retainAll(tags)
        notifyDataSetChanged()
        // Called even when the user made no change, since retainAll may have removed choices.
        onSelectionChanged?.invoke()
    }

    override fun getItemCount(): Int = tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return TagViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tv_label_diy_search, parent, false) as TextView)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = tags[position]
        holder.label.text = tag.tag_name
        // Sets the state from the set on every bind, so a recycled view never keeps another tag's
        // state.
        holder.label.isSelected = selectedTags.contains(tag)
        holder.label.setOnClickListener {
            // remove returns false when the tag was not selected, so one tap adds it and the next
            // removes it.
            if (!selectedTags.remove(tag)) {
                selectedTags.add(tag)
            }
            // Only the tapped view is updated; nothing is notified, so the list does not rebind.
            it.isSelected = selectedTags.contains(tag)
            onSelectionChanged?.invoke()
        }
    }

    class TagViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)
}
