/*
 * Shows one row per book category from categoryInfo and keeps the set of category ids the user has
 * ticked. Each row shows a name, a hot marker, a cover image and a check mark read from
 * selectedCategoryIds. Tapping a row toggles its id in that set and then fires onDataChanged so
 * the owner can react. The owner must assign categoryInfo and then refresh the adapter before any
 * rows appear.
 */
package app.pelbenor.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.novel.image.ImageLoader
import app.novel.misc.NovelHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novel.common.widget.CoverImageView
import com.cylerix.android.novel.widget.CommonB11_1
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo

class CategoryHabitAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var categoryInfo: BookCategoryInfo? = null

    val selectedCategoryIds = HashSet<Int>()
    var onDataChanged: (() -> Unit)? = null

    override fun getItemCount(): Int {
        // A null categoryInfo or a null list both give zero rows, so the list stays empty until
        // data is assigned.
        return categoryInfo?.book_category_list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
            val item = categoryInfo?.book_category_list?.elementAtOrNull(position)
            if (item != null) {
                // The English name is used only when category is null.
                holder.title.text = item.category ?: item.category_name_en
                holder.hotIcon.visibility = if (item.is_point == 1) View.VISIBLE else View.GONE

                ImageLoader.load(holder.itemView.context,
                        NovelHelper.resolveUrl(item.img),
                        holder.itemView.resources.getDimension(R.dimen.dp_23).toInt())
                        .into(holder.cover)

                // Selection is read again on every bind because holders are recycled across
                // positions.
                val selected = selectedCategoryIds.contains(item.category_id)
                holder.checkBox.isSelected = selected

                // The listener is replaced on each bind, so it always captures the item this
                // holder currently shows.
                holder.itemView.setOnClickListener { _ ->
                    if (selectedCategoryIds.contains(item.category_id)) {
                        selectedCategoryIds.remove(item.category_id)
                    } else {
                        selectedCategoryIds.add(item.category_id)
                    }
                    // The check mark is updated in place instead of rebinding, and then the owner
                    // is told that the selection size may have changed.
                    holder.checkBox.isSelected = selectedCategoryIds.contains(item.category_id)
                    onDataChanged?.invoke()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryViewHolder(parent)
    }


    inner class CategoryViewHolder(parent: ViewGroup):
            RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.category_habit_step1, parent, false)) {

        val cover: CoverImageView = itemView.findViewById(R.id.iv1)
        val title: TextView = itemView.findViewById(R.id.tv1)
        val hotIcon: View = itemView.findViewById(R.id.iv_category_hot)
        val checkBox: CommonB11_1 = itemView.findViewById(R.id.ivCheck)

    }

}
