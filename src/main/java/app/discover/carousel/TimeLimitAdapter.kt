/*
 * Adapts a fixed list of BookInfo into rows showing a rounded cover, author, title, serial status
 * and a discount line. When mode is 4, the discount line uses the free-chapter text and shows the
 * second tag image. For any other mode it uses the discount text, passes the discount value, and
 * shows the first tag image. A row tap passes the row position to the optional listener.
 */
package app.discover.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.novel.image.ImageLoader
import app.novel.misc.NovelHelper
import app.util.StringUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo

/**
 * The row count always follows books.size.
 */
class TimeLimitAdapter constructor(
    private val context: Context,
    private val books: List<BookInfo>,
    private val mode: Int
) : androidx.recyclerview.widget.RecyclerView.Adapter<TimeLimitAdapter.TimeLimitViewHolder>() {
        override fun getItemCount(): Int {
            return books.size
        }

        interface OnItemClickListener {
            fun onItemClick(position: Int)
        }

        /**
         * While this is null, row taps do nothing.
         */
        var listener: OnItemClickListener? = null

        override fun onBindViewHolder(holder: TimeLimitViewHolder, position: Int) {
            books[position].run {
                // When StringUtils.getConfigInfo() returns null, a fixed literal string is passed
                // to the image loader instead of the resolved cover thumbnail URL.
                val url = if (StringUtils.getConfigInfo() == null) "ccc" else NovelHelper.resolveUrl(book_cover_thumb)
                // The corner radius comes from the dp_4 dimension, converted to whole pixels.
                ImageLoader.loadRoundedImage(context, url, context.resources.getDimension(R.dimen.dp_4).toInt()).into(holder.coverImage)

                holder.author.text = author_nick_name
                holder.novelName.text = book_name
                // Only serial_status 2 shows the complete text; every other value shows ongoing.
                if (serial_status==2) {
                    holder.status.text = context.resources.getString(R.string.book_txt_complete)
                } else {
                    holder.status.text = context.resources.getString(R.string.book_txt_ongoing)
                }
                // The position is captured at bind time, while the listener is read at tap time,
                // so a listener set after binding still receives taps.
                holder.limitLayout.setOnClickListener { listener?.onItemClick(position) }
                // discount_chapter_count of -1 means the full chapter_count is shown instead. For
                // example, with -1 and a chapter_count of 30, the text is formatted with 30.
                if (mode==4) {
                    if (discount_chapter_count==-1) {
                        holder.discount.text = String.format(context.resources.getString(R.string.limit_txt_freediscribe1), chapter_count)
                    } else {
                        holder.discount.text = String.format(context.resources.getString(R.string.limit_txt_freediscribe1), discount_chapter_count)
                    }
                    holder.tagTwoImage.visibility = View.VISIBLE
                } else {
                    if (discount_chapter_count==-1) {
                        // Outside mode 4, the format receives two arguments: the chapter count,
                        // then the discount value.
                        holder.discount.text = String.format(context.resources.getString(R.string.limit_txt_discountdiscribe1), chapter_count, discount)
                    } else {
                        holder.discount.text = String.format(context.resources.getString(R.string.limit_txt_discountdiscribe1), discount_chapter_count, discount)
                    }
                    holder.tagOneImage.visibility = View.VISIBLE
                }
            }
        }


        /**
         * Views are looked up once per holder. A missing id or a mismatched view type makes the
         * cast throw when the holder is built.
         */
        class TimeLimitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val coverImage: ImageView = itemView.findViewById<View>(R.id.iv_limit_img) as ImageView
            val tagOneImage: ImageView = itemView.findViewById<View>(R.id.iv_tag_one) as ImageView
            val tagTwoImage: ImageView = itemView.findViewById<View>(R.id.iv_tag_two) as ImageView
            val novelName: TextView = itemView.findViewById<View>(R.id.tv_novel_name) as TextView
            val author: TextView  = itemView.findViewById<View>(R.id.tv_author) as TextView
            val status: TextView = itemView.findViewById<View>(R.id.tv_status) as TextView
            val discount: TextView = itemView.findViewById<View>(R.id.tv_discount) as TextView
            val limitLayout: RelativeLayout = itemView.findViewById<View>(R.id.rl_limit) as RelativeLayout
        }


        /**
         * The parent is passed only for layout params. attachToRoot is false because RecyclerView
         * attaches the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeLimitViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_time_limit_rv, parent, false)
            return TimeLimitViewHolder(itemView)
        }

    }
