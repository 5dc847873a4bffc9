/*
 * Shows feedback pictures in a RecyclerView, mixing picture tiles with an add tile chosen by each
 * entry's type. Picture tiles load their image through ImageLoader and get a remove listener bound
 * to their position, while the add tile gets an add listener. Both listeners receive this adapter,
 * and the screen hooks in through the listener field or setClickListener.
 */
package app.novel.person.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.novel.image.ImageLoader
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.bookdetails.entity.FeedbackImg

class FeedbackImageAdapter(lists: List<FeedbackImg>, var context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var listener: FeedbackImageListener? = null
    @JvmField
    var images: List<FeedbackImg> = lists

    fun setClickListener(listener: FeedbackImageListener?) {
        this.listener = listener
    }
    private val ITEM_TYPE_ADD_VIEW = 2
    private val ITEM_TYPE_IMAGE_VIEW = 1

    init {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return images.size
    }

    /**
     * Example: types [1, 1, 0] give two picture tiles followed by one add tile.
     */
    override fun getItemViewType(position: Int): Int {
        return if (images[position].type != 1) {
            ITEM_TYPE_ADD_VIEW
        } else {
            ITEM_TYPE_IMAGE_VIEW
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            ITEM_TYPE_IMAGE_VIEW -> {
                FeedbackImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_image, parent, false))
            }
            else -> FeedbackAddViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_image_add, parent, false))
        }
    }

    /**
     * Listeners are rebuilt on every bind because a recycled holder may now show a different
     * entry.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder.itemViewType) {
            ITEM_TYPE_ADD_VIEW -> {
                val img = images[position]
                val h = holder as FeedbackAddViewHolder
                h.addButton.setOnClickListener(FeedbackAddListener(this))
            }
            ITEM_TYPE_IMAGE_VIEW -> {
                val img = images[position]
                val h = holder as FeedbackImageViewHolder
                // The position is fixed at bind time, so the remove listener reports the index
                // this row had when it was last bound.
                h.deleteButton.setOnClickListener(FeedbackImageRemoveListener(this, position))
                // A null entry or URL is passed to the loader as an empty string.
                ImageLoader.load(context, img?.imgUrl?:"").into(h.image)
            }
        }
    }

    /**
     * findViewById with !! throws if the inflated layout lacks one of these ids.
     */
    class FeedbackImageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val image: AppCompatImageView = itemView.findViewById(R.id.ivImage)!!
        val deleteButton: ImageView = itemView.findViewById(R.id.ivDel)!!
    }

    class FeedbackAddViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val addButton: ImageView = itemView.findViewById(R.id.iv_add)!!
    }

    /** Told about the add tile and about removed pictures. */
    interface OnImageChangeListener {
        fun onAddClick()
        fun onImageRemoved(count: Int, position: Int)
    }

    /** The screen's listener: a removal arrives as onImageItemClick(picture count, position). */
    interface FeedbackImageListener : OnImageChangeListener {
        fun onImageItemClick(@Suppress("UNUSED_PARAMETER") position: Int, @Suppress("UNUSED") index: Int)

        override fun onImageRemoved(count: Int, position: Int) = onImageItemClick(count, position)
    }
}
