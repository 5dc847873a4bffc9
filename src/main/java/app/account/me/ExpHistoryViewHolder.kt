/*
 * Inflates the exp history row layout into its parent without attaching it, and keeps the row's
 * four text views for ExpHistoryAdapter to fill.
 */
package app.account.me

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R

open class ExpHistoryViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_exp_history, parent, false)
) {
    /**
     * Each lookup uses !!, so building the holder throws at once if the layout lacks one of these
     * ids.
     */
    @JvmField
    val expView: TextView = itemView.findViewById(R.id.tvExp)!!

    @JvmField
    val titleView: TextView = itemView.findViewById(R.id.tvTitle)!!

    @JvmField
    val descView: TextView = itemView.findViewById(R.id.tvDesc)!!

    @JvmField
    val dateView: TextView = itemView.findViewById(R.id.tvDate)!!
}
