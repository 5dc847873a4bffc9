/*
 * Backs a list of picked image paths that ends in an add slot. images starts with one null entry,
 * which renders as the upload button. Non-null paths render as loaded thumbnails with a delete
 * button. Taps are handed to CallbackClickListener for the add slot and to
 * RemoveItemClickListener, built with the row position, for deletion.
 */
package app.discover.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.novel.image.ImageLoader
import app.util2.AppUtils
import com.cylerix.android.novel.R

class UploadAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val images = ArrayList<String?>()

    init {
        // The null entry is the add slot and counts as a row, so two images plus the slot give
        // three rows.
        images.add(null)
    }

    @JvmField
    var onAddClick: (() -> Unit)? = null


    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always holds, since onCreateViewHolder creates only UploadViewHolder.
        holder as UploadViewHolder
        val path = images.getOrNull(position)

        // The delete listener captures the position at bind time and is set on every row,
        // including the add slot, where the button is hidden.
        holder.deleteButton.setOnClickListener(RemoveItemClickListener(this, position))
        if (path == null) {
            holder.contentImage.setBackgroundResource(R.drawable.selector_upload_btn)
            // The image is cleared so a recycled holder does not show an old thumbnail behind the
            // upload background.
            holder.contentImage.setImageDrawable(null)
            holder.deleteButton.visibility = View.GONE
            holder.uploadButton.visibility = View.VISIBLE
            holder.contentImage.setOnClickListener(CallbackClickListener(this))
        } else {
            holder.contentImage.background = null
            holder.deleteButton.visibility = View.VISIBLE
            holder.uploadButton.visibility = View.GONE
            // The image loads with a value of 4dp converted to pixels.
            ImageLoader.load(holder.itemView.context, path, AppUtils.dpToPx(4f)).into(holder.contentImage)
            // The click is cleared so a holder that was the add slot does not keep the add action
            // after recycling.
            holder.contentImage.setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UploadViewHolder(parent)
    }

    inner class UploadViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_report_upload, parent, false)) {
        /**
         * The !! throws when holders are created if the layout lacks any of these ids.
         */
        val contentImage: ImageView = itemView.findViewById(R.id.ivContent)!!
        val uploadButton: View = itemView.findViewById(R.id.ivUpload)!!
        val deleteButton: View = itemView.findViewById(R.id.ivDel)!!
    }
}
