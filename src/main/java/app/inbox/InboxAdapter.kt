/*
 * Binds inbox messages to RecyclerView rows, adding one footer row after a non-empty list while
 * isEnd is false. Each message row reads cached details and read ids from
 * InboxManager.currentInbox.local. It picks the action button's text, enabled state and click
 * listener from push_type, msg_status, the welfare JSON body and the start/end window against
 * server time. TAB_TYPE_3 rows show recommended books, either as one card or in a ViewPager fed by
 * the holder's own BookScrollAdapter. Messages without a cached detail are gathered in
 * pendingMessages while binding.
 */
package app.inbox

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.novel.image.ImageLoader
import app.novel.analytics.AgentHelper
import app.novel.misc.NovelHelper
import app.promo.RoundedBitmapTransform
import app.report.event.AppMessageEvent
import app.ui.recycle.RecyclingPagerAdapter
import app.ui.transform.ZoomOutPivotTransformer
import app.util2.AppUtils
import app.main.AppSession
import kotlin.jvm.internal.Ref
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookdetails.SpannableFoldTextView
import com.cylerix.android.novel.common.widget.CoverImageView
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg
import com.cylerix.android.novelcore.book.entity.BookInfo
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

class InboxAdapter :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Item ids come from message ids, so two messages with the same id share an id; the footer
   * position uses the constant 199.
   */
  init {
    setHasStableIds(true)
  }

  /**
   * The footer row gets TYPE_ITEM and every message row gets TYPE_TAIL, and onCreateViewHolder
   * maps them back the same way.
   */
  val TYPE_ITEM = 1
  val TYPE_TAIL = 2
  val TIME_FORMAT = "yyyy/MM/dd HH:mm"
  /**
   * While false and messages is non-empty, getItemCount adds the footer row.
   */
  @JvmField var isEnd = true
  @JvmField var messages: ArrayList<InboxMsg> = ArrayList()
  /**
   * Binding adds each message whose detail is not in detailsCache yet; nothing in this class
   * removes entries.
   */
  val pendingMessages: HashSet<InboxMsg> = HashSet()

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Positions past the list give null; the footer position is a TailHolder and skips binding
    // entirely.
    val message = messages.getOrNull(position)
    if (holder is ItemHolder) {
      holder.apply {
        if (message == null) return
        // Reported on every bind, so rebinding after scrolling reports the same message again.
        AppMessageEvent.report(message.id, message.push_type?.toString(), "show")
        icon.visibility =
          if (message.pic?.trim()?.isNotEmpty() == true && InboxManager.TAB_TYPE_3 != message.push_type) {
            // Clearing first keeps a recycled row from showing the previous message's picture
            // while Glide loads; TAB_TYPE_3 rows never show this icon.
            icon.setImageDrawable(null)
            val context = itemView.context
            val url = NovelHelper.resolveUrl(message.pic)
            val radius = AppUtils.dpToPx(4f).toFloat()
            AppUtils.glideWith(context).load(url).dontAnimate()
              .transform(RoundedBitmapTransform(context, radius)).into(icon)
            View.VISIBLE
          } else {
            View.GONE
          }
        var time = message.execute_time ?: 0
        // Replied TAB_TYPE_5 messages show the later of the two times, e.g. execute_time 1000 and
        // create_time 5000 give 5000.
        if (message.push_type == InboxManager.TAB_TYPE_5 && !TextUtils.isEmpty(message.reply_content)) {
          time = maxOf(time, message.create_time ?: 0)
        }
        if (message._localType == 1) {
          // itemCount minus 2 minus the footer always works out to messages.size - 2, e.g. 6
          // messages give index 4 with or without a footer; a single message gives -1, so the
          // fallbacks below apply.
          time = messages.getOrNull(itemCount - 2 - if (messages.size > 0 && !isEnd) 1 else 0)?.execute_time ?: 0
        }
        // Fall back to the first login time, then to the server time
        if (time <= 0) {
          time = InboxManager.currentInbox.local.firstLoginServerTime ?: 0
        }
        if (time <= 0 && NovelHelper.serverTimeMillis > 0) {
          time = NovelHelper.serverTimeMillis
        }
        // If every source is 0 the epoch is shown; the formatter uses the default locale and time
        // zone.
        date.text = SimpleDateFormat(TIME_FORMAT).format(Date(time))
        // Resets any expanded state a recycled holder carries from another message.
        content.setExpand(false)
        content.setOnClickListener(InboxRetryClickListener(this))
        content.text = message.content
        redDot.visibility = if (InboxManager.currentInbox.local.msgIdsRead.contains(message.id)) View
          .GONE else View.VISIBLE
        pushBooks.visibility = if (message.push_type == InboxManager.TAB_TYPE_3) {
          pushBooks.minimumHeight = AppUtils.dpToPx(138f)
          View.VISIBLE
        } else View.GONE
        val detail = InboxManager.currentInbox.local.detailsCache[message.id]
        if (detail == null) pendingMessages.add(message)
        // -1 marks a missing detail and matches none of the status checks below.
        val msgStatus = (detail?.msg_status ?: -1)
        var isReceived = false
        // Empty when the body is null, is not valid JSON or lacks welfareTyp, since getString
        // throws on a missing key.
        val btnText: String = try {
          if (message.welfare_msg_body != null) JSONObject(message
            .welfare_msg_body).getString("welfareTyp") else ""
        } catch (e: Exception) {
          ""
        }
        when (message.push_type) {
          InboxManager.TAB_TYPE_2 -> {
            actionButton.text = NovelHelper.getAppString(R.string.inbox_txt_detail)
            actionButton.isEnabled = true
            actionButton.isVisible = true
          }
          InboxManager.TAB_TYPE_4 -> {
            // Status 3 counts as received; a received message with no welfareTyp shows the coupon
            // label instead.
            isReceived = msgStatus == 3
            actionButton.text =
              if (!isReceived) NovelHelper.getAppString(R.string.inbox_txt_receive)
              else
                if (btnText == "") NovelHelper
                  .getAppString(R.string.inbox_btn_coupon) else
                  NovelHelper.getAppString(R.string.inbox_txt_received)
            // With a welfareTyp the button is disabled once received; without one it stays enabled
            // in both states.
            if (btnText != "") actionButton.isEnabled = isReceived.not() else actionButton.isEnabled = true
            actionButton.isVisible = true
          }
          InboxManager.TAB_TYPE_5 -> {
            actionButton.text = NovelHelper.getAppString(R.string.inbox_txt_reply)
            if (!TextUtils.isEmpty(message.reply_content)) {
              content.text = message.reply_content
            }
            if (!TextUtils.isEmpty(message.reply_content) || msgStatus == 4) {
              actionButton.text = NovelHelper.getAppString(R.string.inbox_txt_replied)
            }
            actionButton.isEnabled = false
            actionButton.isVisible = true
            // Status 0 re-enables replying even when reply_content exists, and status 5 hides the
            // button.
            when (msgStatus) {
              0 -> {
                actionButton.text = NovelHelper.getAppString(R.string.inbox_txt_reply)
                actionButton.isEnabled = true
              }
              5 -> {
                actionButton.isVisible = false
                actionButton.text = ""
              }
            }
          }
          InboxManager.TAB_TYPE_3 -> {
            actionButton.isVisible = false
            // _localType 2 rows show the shared recommendBooks list and request it only when
            // empty; other rows request their detail when it has no books.
            if (message._localType == 2) {
              AgentHelper.getInstance().logBehaviorEvent("inbox_old_show")
              val books = InboxManager.recommendBooks
              if (books.isEmpty()) InboxManager.loadRecommendBooks(true)
            } else {
              if ((detail?.book_volist?.size ?: 0) == 0) {
                InboxManager.loadInboxDetail(message.id, null, false)
              }
            }
            val books = if (message._localType == 2) InboxManager.recommendBooks else detail
              ?.book_volist
            val booksSizeDetail = books?.size ?: 0
            oneBookLayout.isVisible = booksSizeDetail == 1
            if (booksSizeDetail == 1) {
              books?.getOrNull(0)?.let {
                oneBookTitle.text = it.book_name
                oneBookDesc.text = it.book_desc
                NovelHelper
                  .loadBanner(itemView.context, NovelHelper.resolveUrl(it.book_cover_thumb), AppUtils.dpToPx(4f).toFloat(), oneBookIv)
                oneBookLayout.setOnClickListener(WelfareBookClickListener(message,
                    this,
                    it))
              }
            }
            booksLayout.isVisible = booksSizeDetail > 1
            if (booksSizeDetail > 1) {
              bookAdapter.apply {
                // A null is_specified keeps whatever status the adapter already holds.
                status = message.is_specified ?: status
                welfareBody = message.welfare_msg_body
                isLastPage = message._localType == 2
                this.message = message
                this.books.clear()
                // Non-null here because booksSizeDetail above 1 requires a non-null list.
                this.books.addAll(books!!)
                notifyDataSetChanged()
              }
            }
          }
          else -> {
            actionButton.text = null
            actionButton.isVisible = false
          }
        }
        val now: Long = NovelHelper.serverTimeMillis
        val startTime = message.start_time ?: 0
        val endTime = message.end_time ?: 0
        // The window check runs only when unreceived and both now and endTime are known, e.g.
        // start 100, end 200: now 50 disables as not started, now 150 enables, now 250 disables as
        // overdue or replied. It changes enabled state and text but not visibility.
        if (!isReceived) {
          if (now > 0L && endTime > 0) {
            if (now < startTime) {
              actionButton.isEnabled = false
              actionButton.text = NovelHelper.getAppString(R.string.inbox_txt_not_stated)
            } else if (now < endTime) {
              actionButton.isEnabled = true
              if (message.push_type == InboxManager.TAB_TYPE_5) {
                actionButton.isEnabled = msgStatus == 0
              }
            } else {
              //末期
              actionButton.isEnabled = false
              if (message.push_type == InboxManager.TAB_TYPE_5 && !TextUtils.isEmpty(message.reply_content)) {
                actionButton.text = NovelHelper.getAppString(R.string.inbox_txt_replied)
              } else {
                actionButton.text = NovelHelper.getAppString(R.string.inbox_txt_overdue)
              }
            }
          }
        }
        // The received flag reaches the listener boxed in a Ref.BooleanRef.
        actionButton.setOnClickListener(InboxMessageClickListener(Ref.BooleanRef().also { it.element = isReceived }, this, message))
        // This retain-award case overrides all button settings above, including the time window
        // and the click listener.
        if (message.push_type == InboxManager.TAB_TYPE_4 && message.is_specified == 3) {
          val isReceive = try {
            val bodyObj = if (message.welfare_msg_body != null) JSONObject(message.welfare_msg_body) else
              null
            // A null body, missing key or parse error gives 1, which hides the button; only 0
            // shows it.
            bodyObj?.getInt("isReceive") ?: 1
          } catch (e: Exception) {
            1
          }
          if (isReceive == 0) {
            actionButton.isVisible = true
          } else {
            actionButton.isVisible = false
          }
          actionButton.text = NovelHelper.getAppString(R.string.inbox_txt_receive)
          actionButton.isEnabled = true
          actionButton.setOnClickListener(RetainReceiveClickListener(this))
        }
      }
    }
  }

  override fun getItemCount(): Int {
    return messages.size + if (messages.size > 0 && !isEnd) 1 else 0
  }

  override fun getItemViewType(position: Int): Int {
    return if (!isEnd && position == itemCount - 1) TYPE_ITEM else TYPE_TAIL
  }

  override fun getItemId(position: Int): Long {
    return messages.getOrNull(position)?.id ?: 199
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == TYPE_TAIL) {
      ItemHolder(parent)
    } else {
      TailHolder(parent)
    }
  }

  inner class ItemHolder(
    parent: ViewGroup
  ) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_inbox, parent, false)) {
    @JvmField val content: SpannableFoldTextView = itemView.findViewById<SpannableFoldTextView>(R.id.tvContent)!!
    @JvmField val date: TextView = itemView.findViewById<TextView>(R.id.tvDate)!!
    @JvmField val icon: ImageView = itemView.findViewById<ImageView>(R.id.iv)!!
    @JvmField val redDot: View = itemView.findViewById<View>(R.id.ivRedDot)!!
    @JvmField val actionButton: TextView = itemView.findViewById<TextView>(R.id.btnAction)!!
    @JvmField val pushBooks: View = itemView.findViewById<View>(R.id.llPushBooks)!!
    @JvmField val oneBookLayout: View = itemView.findViewById<View>(R.id.oneBookLayout)!!
    @JvmField val oneBookTitle: TextView = itemView.findViewById<TextView>(R.id.oneBookTitle)!!
    @JvmField val oneBookDesc: TextView = itemView.findViewById<TextView>(R.id.oneBookDesc)!!
    @JvmField val oneBookIv: CoverImageView = itemView.findViewById<CoverImageView>(R.id.oneBookIv)!!
    @JvmField val booksLayout: View = itemView.findViewById<View>(R.id.booksLayout)!!
    @JvmField val viewPager: GalleryViewPager = itemView.findViewById<GalleryViewPager>(R.id.viewPager)!!
    val bookAdapter = BookScrollAdapter(itemView.context)

    /**
     * Content longer than this many lines is shown folded.
     */
    val maxLine = InboxManager.MAX_LIMIT

    init {
      content.setShowMaxLine(maxLine)

      viewPager.setPageTransformer(false, ZoomOutPivotTransformer())
      // Keeps up to five pages on each side alive so neighbouring covers stay built.
      viewPager.offscreenPageLimit = 5
      // Set some margin between pages.
      viewPager.pageMargin = content.context.resources.getDimensionPixelSize(R.dimen.dp_m_22)
      // Touches on the books area are handled by InboxTouchForwarder with this holder.
      booksLayout.setOnTouchListener(InboxTouchForwarder(this))
      viewPager.adapter = bookAdapter
      viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageSelected(position: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
        {

        }
      })
    }
  }

  inner class TailHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent
      .context).inflate(R.layout.list_item_inbox_tail, parent, false))

  inner class BookScrollAdapter(val context: Context) : RecyclingPagerAdapter() {
    val books = mutableListOf<BookInfo>()
    @JvmField var status: Int = 0
    @JvmField var welfareBody: String? = null
    @JvmField var isLastPage = false
    @JvmField var message: InboxMsg? = null

    override fun getView(position: Int, convertView: View?, container: ViewGroup): View {
      var returnView = convertView
      if (returnView == null) {
        // Inflated without a parent, so layout params on the layout's root are ignored.
        returnView = LayoutInflater.from(context).inflate(R.layout.item_discover_novel_scroll, null)
      }
      returnView!!.setTag(position)
      // Requires position below getCount, since indexing past books throws.
      val item = books[position]
      val iv_free = returnView.findViewById<ImageView>(R.id.iv_free)
      // A charge_start_chapter of 0 shows the free badge; source 3 hides the watermark.
      if (item.charge_start_chapter == 0) iv_free?.visibility = View.VISIBLE else iv_free?.visibility =
          View.GONE
      val watermark = returnView.findViewById<ImageView>(R.id.watermark)
      if (item.source == 3) watermark?.visibility = View.GONE else watermark?.visibility = View
          .VISIBLE

      val novelImg = returnView.findViewById<View>(R.id.novelImg) as ImageView
      // The cover loads only while some activity is on top; otherwise a reused view keeps its old
      // image.
      if (AppSession.instance.getTopActivity() != null) {
        ImageLoader.loadRounded(context, NovelHelper.resolveUrl(item.book_cover_thumb),
            AppUtils.dpToPx(6f)).into(novelImg)
      }
      // The click listener receives the page view in a Ref.ObjectRef and the book id, 0 if the
      // position has no book.
      returnView.setOnClickListener(OldInboxClickListener(this, Ref.ObjectRef<View>().also { it.element = returnView }, books
        .getOrNull(position)?.book_id ?: 0))
      return returnView
    }

    override fun getCount(): Int {
      return books.size
    }
  }
}
