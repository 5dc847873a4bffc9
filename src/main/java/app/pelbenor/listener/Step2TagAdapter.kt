/*
 * Renders all best-selling tags as clickable labels inside one flow-layout row and tracks which
 * tags are selected. The first bind that finds tags builds one label per named tag, and later
 * binds only refresh each label's selected state. A click toggles the tag in selectedTags, tells
 * the owner through onDataChanged, and asks for a rebind.
 */
package app.pelbenor.listener

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R
import com.cylerix.android.novel.utils.views.FlowLayout
import com.cylerix.android.novelcore.book.entity.BookTagInfo

class Step2TagAdapter: RecyclerView.Adapter<Step2TagAdapter.Step2TagViewHolder>() {

    val tags = ArrayList<BookTagInfo>()
    // once the tag views exist, later binds only refresh their selection state
    var tagsRendered = false
    val selectedTags = HashSet<BookTagInfo>()
    var onDataChanged: (() -> Unit)? = null

    override fun getItemCount(): Int {
        // There is always one row, because the whole tag set lives inside its FlowLayout.
        return 1
    }

    override fun onBindViewHolder(holder: Step2TagViewHolder, position: Int) {
        if (tagsRendered) {
            for (i in 0 until holder.tagLayout.childCount) {
                // Child i is paired with tags[i], which holds as long as every tag received a
                // label when the row was built.
                val tv = holder.tagLayout.getChildAt(i) as TextView
                val tag = tags.elementAtOrNull(i)
                tv.isSelected = selectedTags.contains(tag)
            }
        }
        else {
            // Clears labels left from an earlier build before the fresh ones are added.
            holder.tagLayout.removeAllViews()
            tags.forEach {
                val tagName = it.tag_name
                if (!TextUtils.isEmpty(tagName)) {
                    val tvLabel = LayoutInflater.from(holder.tagLayout.context)
                            .inflate(R.layout.tv_label_diy_search,
                                    holder.tagLayout, false) as TextView
                    tvLabel.text = tagName
                    tvLabel.setOnClickListener { view ->
                        if (selectedTags.contains(it)) {
                            selectedTags.remove(it)
                        } else {
                            selectedTags.add(it)
                        }
                        view.isSelected = selectedTags.contains(it)
                        this@Step2TagAdapter.onDataChanged?.invoke()
                        // Rebinds the row so every label's selection is redrawn, through the
                        // refresh branch once tags are rendered.
                        notifyDataSetChanged()
                    }
                    holder.tagLayout.addView(tvLabel)
                    tvLabel.isSelected = selectedTags.contains(it)
                }
            }
            // Stays false while tags is empty, so a bind after the tags are filled still builds
            // the labels.
            tagsRendered = tags.size != 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Step2TagViewHolder {
        return Step2TagViewHolder(parent)
    }

    inner class Step2TagViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_step2_label, parent, false)) {

        val tagLayout: FlowLayout = itemView.findViewById(R.id.novel_label)

    }

}
