/*
 * Inflates a social account list row without attaching it to its parent, and keeps its hot icon
 * and tip text view.
 */
package app.account.me

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R

open class SocialAccountViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.list_item_account_social, parent, false)
) {
    /**
     * These fields are nullable and have no !!, so a layout missing these ids gives null rather
     * than a crash, and callers must null-check them.
     */
    @JvmField
    var hotIcon: AppCompatImageView? = itemView.findViewById(R.id.iv_hot)

    @JvmField
    var socialTip: TextView? = itemView.findViewById(R.id.tv_social_tip)
}
