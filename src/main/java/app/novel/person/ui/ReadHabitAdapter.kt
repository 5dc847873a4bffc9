/*
 * Grid of book categories the user can pick as reading preferences. Each row loads its cover from
 * imageBaseUrl, takes its name from a per-language JSON map, and highlights itself when its id is
 * in selectedIds. Tapping a row toggles that id, capped at five, and rebinds only that row; the
 * submit listener later reads selectedIds.
 */
package app.novel.person.ui

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.novel.image.ImageLoader
import app.util2.AppUtils
import app.util3.tools.JsonUtils
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo
import com.google.gson.reflect.TypeToken

class ReadHabitAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With a null or empty base no cover is requested; otherwise the URL is the base, a slash and
     * the category's img.
     */
    var imageBaseUrl: String? = null
    var selectedIds: MutableList<Int> = ArrayList()
    var categories: MutableList<BookCategoryListInfo> = ArrayList()

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReadHabitViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_read_habit, parent, false))
    }

    @SuppressLint("ResourceType")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = categories[position]
        val h = holder as ReadHabitViewHolder
        if (!TextUtils.isEmpty(imageBaseUrl)) {
            val url = imageBaseUrl + "/" + category.img
            ImageLoader.loadSized(h.itemView.context, url, h.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_26)).into(h.cover)
        }

        val type = object : TypeToken<HashMap<String, String>>() {

        }.type
        // category_name holds JSON that maps language codes to names; if the app language has no
        // entry or an empty one, category_name_en is used. Example: a map with only an "id" entry,
        // under app language "tl", shows the English name.
        val map = JsonUtils.gson.fromJson<HashMap<String, String>>(category.category_name, type)
        var categoryName: String? = map?.get(AppUtils.getAppLanguage())
        if (TextUtils.isEmpty(categoryName)) {
            categoryName = category.category_name_en
        }
        h.name.text = categoryName

        if (selectedIds.contains(category.category_id)) {
            h.hotLayout.setBackgroundResource(R.drawable.shape_bg_c5_y12)
            h.selectedIcon.visibility = View.VISIBLE
        } else {
            h.selectedIcon.visibility = View.GONE
            h.hotLayout.setBackgroundResource(R.drawable.shape_bg_strike_y12)
        }

        // is_point 1 shows the hot marker; other values hide it.
        if (category.is_point == 1) {
            h.hotIcon.visibility = View.VISIBLE
        } else {
            h.hotIcon.visibility = View.GONE
        }

        h.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (selectedIds.contains(category.category_id)) {
                    selectedIds.remove(category.category_id)
                } else {
                    // Adding a sixth id is refused: a toast shows the limit of 5, and nothing
                    // changes or redraws.
                    if (selectedIds.size >= 5) {
                        val text = h.itemView.context.resources.getString(R.string.preference_txt_limit)
                        val content = String.format(text, 5)
                        ToastUtils.show(content, 1)
                        return
                    }
                    selectedIds.add(category.category_id)
                }
                // Only this row is rebound; the position was captured when the row was bound.
                notifyItemChanged(position)
            }
        })
    }

    /**
     * findViewById with !! throws if item_read_habit lacks any of these ids.
     */
    inner class ReadHabitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(R.id.iv_cover)!!
        val name: TextView = itemView.findViewById(R.id.tv_category)!!
        val selectedIcon: ImageView = itemView.findViewById(R.id.iv_selected)!!
        val itemLayout: LinearLayout = itemView.findViewById(R.id.ll_item)!!
        val hotIcon: AppCompatImageView = itemView.findViewById(R.id.iv_habit_hot)!!
        val hotLayout: LinearLayout = itemView.findViewById(R.id.ll_selected_hot)!!
    }
}
