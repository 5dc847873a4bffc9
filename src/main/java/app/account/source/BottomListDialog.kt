/*
 * Shows a bottom-sheet list of labelled items, marks one row as selected and reports the tapped
 * item back to the caller. The caller sets items, selectedPosition and onItemSelected before the
 * view is created, because onViewCreated hands items to ListAdapter at that point. ListAdapter
 * builds one ListItemViewHolder per row and reads the outer dialog's state while binding. Tapping
 * a row invokes the callback and then closes the sheet, while tapping the outer layout closes it
 * with no callback.
 */
package app.account.source

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R

class BottomListDialog<T: BottomListDialog.ListItem> : BaseBottomSheetFragment() {

    companion object {
        /**
         * Passed as the first argument of setStyle; 0 equals DialogFragment.STYLE_NORMAL, so only
         * the theme below changes the look.
         */
        const val DEFAULT_STYLE = 0
    }

    var items: List<T>? = null
    /**
     * Read at bind time, so a value of 2 shows the icon only on the third row; a value outside the
     * list marks no row.
     */
    var selectedPosition = 0
    @JvmField
    var onItemSelected: ((selected: T?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DEFAULT_STYLE, R.style.CommonBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_list, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        val adapter = ListAdapter(items)
        rv?.adapter = adapter
        view.findViewById<RelativeLayout>(R.id.rlLayout)?.setOnClickListener {
            dismiss()
        }
    }

    inner class ListAdapter(val items: List<T>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ListItemViewHolder(parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder returns only ListItemViewHolder.
            val holder = holder as BottomListDialog<*>.ListItemViewHolder
            val item = items?.get(position)
            holder.label?.text = item?.getLabel()
            holder.selectedIcon?.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener {
                // The callback runs before dismiss, so the caller gets the chosen item while the
                // sheet is still attached; a null items list means no rows and so no call.
                onItemSelected?.invoke(item)
                dismiss()
            }
        }
    }

    inner class ListItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dialog_list_item, parent, false)) {
        var label: TextView? = itemView.findViewById(R.id.tv)
        var selectedIcon: View? = itemView.findViewById(R.id.ivNike)
    }

    interface ListItem {
        fun getLabel(): String
    }
}
