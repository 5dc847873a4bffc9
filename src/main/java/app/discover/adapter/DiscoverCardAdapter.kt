/*
 * Turns the cards list into discovery-page rows. getItemViewType maps each card's cardType, and
 * for cardType 2 its cardStyle, to a view type; onCreateViewHolder then wraps a matching card view
 * in a holder. onBindViewHolder dispatches on the holder class to bind the card with pageName and
 * pageType. Most holders fall through to a generic bind on BaseCardView. The cheap packet row does
 * its own work: it derives a local expiry, trims the books to the limit, fills the inner list
 * adapter, writes price and discount texts and swaps a per-list scroll listener.
 */
package app.discover.adapter

import android.os.SystemClock
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.countdown.CheapMoreClickListener
import app.countdown.CheapPacketBuyListener
import app.countdown.CheapCardHolder
import app.countdown.CheapPacketScrollListener

import app.discover.carousel.BannerGroupItemView
import app.discover.carousel.BannerItemView
import app.discover.carousel.BaseCardView
import app.discover.carousel.BlurCarouselView
import app.discover.carousel.BookGridItemView
import app.discover.carousel.BookListItemView
import app.discover.carousel.BookRowView
import app.discover.carousel.CategoryItemView
import app.discover.carousel.CompactCardView
import app.discover.carousel.DiscoverListView
import app.discover.carousel.DiscoverNovelBookView
import app.discover.carousel.DiscoverNovelEmptyView
import app.discover.carousel.DiscoverNovelLimitView
import app.discover.carousel.HomeCategoryCard
import app.discover.carousel.HomeTiledCardView
import app.discover.carousel.NavigationItemView
import app.discover.carousel.PlaceholderView
import app.discover.carousel.SpacerItemView
import app.discover.carousel.ActivityItemView

import app.home.holder.ActivityHolder
import app.home.holder.BannerGroupHolder
import app.home.holder.BannerHolder
import app.home.holder.BookListHolder
import app.home.holder.CardFooterHolder
import app.home.holder.CardHeaderHolder
import app.home.holder.CategoryHolder
import app.home.holder.CheapPacketHolder
import app.home.holder.FreeBookHolder
import app.home.holder.HotWordHolder
import app.home.holder.LoadMoreHolder
import app.home.holder.PromotionHolder
import app.home.holder.RankHolder
import app.home.holder.RecommendHolder
import app.home.holder.SearchHolder
import app.home.holder.SpacerHolder
import app.home.holder.TagHolder
import app.home.holder.TitleHolder

import app.stat.ExposureStat

import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.cheap.CheapHorizontalRecyclerView
import com.cylerix.android.novel.book.cheap.CheapListActivity
import com.cylerix.android.novel.book.cheap.DiscoverCheapPacketView
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo

/**
 * pageName and pageType are handed to bound card views. isLightTheme is read only in
 * onCreateViewHolder, so changing it affects only views created afterwards. iDiscoverPageView goes
 * only to the exposure row view.
 */
class DiscoverCardAdapter(var pageType: Int, var pageName: String, var isLightTheme: Boolean, var iDiscoverPageView: DiscoverListView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView. The cheap packet
     * binding hands it to its view, so that view receives null when bound while the adapter is
     * detached.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Maps each inner cheap-packet list to the scroll listener last added to it, so a rebind can
     * remove the old listener before adding a new one instead of stacking them.
     */
    private val cheapScrollListeners = HashMap<CheapHorizontalRecyclerView, CheapPacketScrollListener>()

    /**
     * Forwarded only to the carousel view bound in the RankHolder branch.
     */
    var fragmentIndex = 0

    /**
     * Returned for any card that matches no rule; it creates an empty view whose holder binds
     * nothing.
     */
    val VIEW_TYPE_UNKNOWN = -2

    /**
     * VIEW_TYPE_PLACEHOLDER, VIEW_TYPE_EXPOSURE and VIEW_TYPE_RECOMMEND are also compared against
     * cardType in getItemViewType, so changing one of these values changes which cards match it.
     */
    val VIEW_TYPE_PLACEHOLDER = -1

    val VIEW_TYPE_EXPOSURE = 100

    val VIEW_TYPE_RECOMMEND = 101

    val VIEW_TYPE_BANNER = 1

    val VIEW_TYPE_NAVIGATION = 2

    val VIEW_TYPE_BOOK_GRID = 3

    val VIEW_TYPE_BOOK_LIST = 4

    val VIEW_TYPE_BOOK_ROW = 5

    val VIEW_TYPE_FEATURE = 6

    val VIEW_TYPE_RANKING = 7

    val VIEW_TYPE_TOPIC = 8

    val VIEW_TYPE_CATEGORY = 9

    val VIEW_TYPE_HORIZONTAL_BOOKS = 10

    val VIEW_TYPE_SECTION_TITLE = 11

    val VIEW_TYPE_EDITOR_PICK = 12

    val VIEW_TYPE_CHEAP_PACKET = 13

    val VIEW_TYPE_COMPACT = 14

    /**
     * 卡片数据
     */
    var cards: MutableList<HomeCardItemInfo> = ArrayList()

    override fun getItemCount(): Int {
        return cards.size
    }

    /**
     * Checks the rules in order and takes the first match. cardType 2 is split by cardStyle:
     * styles 1, 2, 3, 6, 7, 8, 9 and 14 have their own types, and any other style, for example 5,
     * falls to VIEW_TYPE_UNKNOWN. cardType 4 and 5 share one view type, and the bind step tells
     * them apart again.
     */
    override fun getItemViewType(position: Int): Int {
        val cardInfo = cards[position]
        return when {
            cardInfo.cardType == 1 -> {
                VIEW_TYPE_BANNER
            }
            cardInfo.cardType == 2 && cardInfo.cardStyle == 1 -> {
                VIEW_TYPE_NAVIGATION
            }
            cardInfo.cardType == 2 && cardInfo.cardStyle == 2 -> {
                VIEW_TYPE_BOOK_GRID
            }
            cardInfo.cardType == 2 && cardInfo.cardStyle == 3 -> {
                VIEW_TYPE_BOOK_LIST
            }
            cardInfo.cardType == 2 && cardInfo.cardStyle == 6 -> {
                VIEW_TYPE_BOOK_ROW
            }
            cardInfo.cardType == 2 && cardInfo.cardStyle == 7 -> {
                VIEW_TYPE_FEATURE
            }
            cardInfo.cardType == 2 && cardInfo.cardStyle == 8 -> {
                VIEW_TYPE_RANKING
            }
            cardInfo.cardType == 2 && cardInfo.cardStyle == 9 -> {
                VIEW_TYPE_TOPIC
            }
            cardInfo.cardType == 2 && cardInfo.cardStyle == 14 -> {
                VIEW_TYPE_COMPACT
            }
            cardInfo.cardType == 3 -> {
                VIEW_TYPE_CATEGORY
            }
            cardInfo.cardType == 4 -> {
                VIEW_TYPE_HORIZONTAL_BOOKS
            }
            cardInfo.cardType == 5 -> {
                VIEW_TYPE_HORIZONTAL_BOOKS
            }
            cardInfo.cardType == 6 -> {
                VIEW_TYPE_SECTION_TITLE
            }
            cardInfo.cardType == 7 -> {
                VIEW_TYPE_EDITOR_PICK
            }
            cardInfo.cardType == 8 -> {
                VIEW_TYPE_CHEAP_PACKET
            }
            cardInfo.cardType == VIEW_TYPE_EXPOSURE -> {
                VIEW_TYPE_EXPOSURE
            }
            cardInfo.cardType == VIEW_TYPE_PLACEHOLDER -> {
                VIEW_TYPE_PLACEHOLDER
            }
            cardInfo.cardType == VIEW_TYPE_RECOMMEND -> {
                VIEW_TYPE_RECOMMEND
            }
            else -> {
                VIEW_TYPE_UNKNOWN
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Dispatch is by holder class, so each holder created in onCreateViewHolder must keep the view
     * class that its branch here casts itemView to. Any holder not named here reaches the last
     * branch and needs a BaseCardView.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cardInfo = cards[position]
        when (holder) {
            is CardFooterHolder -> {
                val vf = (holder.itemView as DiscoverNovelLimitView).apply {
                    setPageName(this@DiscoverCardAdapter.pageName)
                }
                // cardType 4 passes 4. Every other card in this row, which getItemViewType only
                // sends here for cardType 5, passes 5.
                val type = if (cardInfo.cardType == 4) 4 else 5
                vf.bindCard(type, cardInfo, pageType)
            }
            is SearchHolder -> Unit
            is CheapPacketHolder -> {
                val view = (holder.itemView as DiscoverCheapPacketView).apply {
                    setPageName(this@DiscoverCardAdapter.pageName)
                }
                val rv = recyclerView
                val card = cardInfo
                view.homeCardItem = card
                val cheapBagInfo = card.cheapBagInfo
                if (cheapBagInfo != null) {
                    // remember the expiry on the local elapsed-time clock once
                    if ((cheapBagInfo.expire_time ?: 0L) > 0L) {
                        // Set only while the stored value is not positive, so rebinding keeps the
                        // first deadline. expire_time is added as an offset: 60000 bound at
                        // elapsedRealtime 1000000 stores 1060000.
                        if ((cheapBagInfo.expire_time_milis_local ?: 0L) <= 0L) {
                            cheapBagInfo.expire_time_milis_local = cheapBagInfo.expire_time + SystemClock.elapsedRealtime()
                        }
                    }
                    val bookCount = cheapBagInfo.books?.size ?: 0
                    // showBooks is replaced only when both limit_count and the book count are
                    // positive; otherwise it keeps its earlier value. A limit of 3 with 7 books
                    // keeps the first 3, and a limit of 10 with 7 books keeps all 7, each as a new
                    // list.
                    if ((cheapBagInfo.limit_count ?: 0) > 0 && bookCount > 0) {
                        cheapBagInfo.showBooks = if (cheapBagInfo.limit_count < bookCount) {
                            ArrayList(cheapBagInfo.books.subList(0, cheapBagInfo.limit_count))
                        } else {
                            ArrayList(cheapBagInfo.books)
                        }
                    }
                }
                val subTitleView = view.findViewById<View>(R.id.tv_title2_packet) as TextView
                if (TextUtils.isEmpty(card.subheadName)) {
                    subTitleView.visibility = View.GONE
                } else {
                    subTitleView.visibility = View.VISIBLE
                    subTitleView.text = card.subheadName
                }
                view.recyclerView = rv
                view.cheapCard = card
                // Cards without a packet are stored under -1, so several of them overwrite one
                // entry in the shared map.
                val discountId = card.cheapBagInfo?.discount_id ?: -1L
                val cardMap = CheapListActivity.cardsData.value as HashMap<Long, HomeCardItemInfo?>?
                cardMap?.put(discountId, view.cheapCard)
                // Auto open is enabled from five shown books, the same threshold at which the
                // inner adapter stops shuffling below.
                val showCount = view.cheapCard?.cheapBagInfo?.showBooks?.size ?: 0
                (view.findViewById<View>(R.id.rvCheap) as CheapHorizontalRecyclerView).setAutoOpen(showCount >= 5)

                // with five or more books the first one leads and the list gets empty slots
                val cheapAdapter = view.adapter
                val current = view.cheapCard
                // A single shared field, so it holds whichever cheap card was bound last.
                CheapCardHolder.cardInfo = current
                cheapAdapter.books.clear()
                cheapAdapter.featured = null
                val showBooks = current?.cheapBagInfo?.showBooks
                if (showBooks != null) {
                    cheapAdapter.books.addAll(showBooks)
                }
                // Example: 6 books become featured book 0 plus a null at index 1, making 7
                // entries, then a trailing null makes 8. 5 books become 6 entries with no trailing
                // null. Below five, the list is kept as is and shuffle is set.
                cheapAdapter.shuffle = cheapAdapter.books.size < 5
                if (cheapAdapter.books.size > 0 && !cheapAdapter.shuffle) {
                    cheapAdapter.featured = cheapAdapter.books[0]
                    cheapAdapter.books.add(1, null)
                    if (cheapAdapter.books.size % 2 == 1) {
                        cheapAdapter.books.add(null)
                    }
                }
                cheapAdapter.notifyDataSetChanged()
                (view.findViewById<View>(R.id.tvCheapTitle) as TextView?)?.text = card.cardName
                view.adapter.notifyDataSetChanged()
                // start in the middle of the Int range
                (view.findViewById<View>(R.id.rvCheap) as CheapHorizontalRecyclerView?)?.scrollToPosition(1073741823)
                (view.findViewById<View>(R.id.btnCheapMore) as LinearLayout?)?.setOnClickListener(CheapMoreClickListener(view, discountId))
                (view.findViewById<View>(R.id.btnBuy) as LinearLayout?)?.setOnClickListener(CheapPacketBuyListener(view, discountId))

                // The average price per book divides by all books in the packet, not only the
                // shown ones, using Long integer division and a divisor of at least 1. A
                // discount_price of 250 over 3 books shows 83, and with no books the whole price
                // is shown.
                val bookTotal = Math.max(1, view.cheapCard?.cheapBagInfo?.books?.size ?: 0)
                val priceView = view.findViewById<View>(R.id.tvPrice) as TextView?
                if (priceView != null) {
                    val format = view.resources.getString(R.string.pack_price_average)
                    val price = view.cheapCard?.cheapBagInfo?.discount_price ?: 0L
                    priceView.text = String.format(format, price / bookTotal)
                }

                val booksCount = view.cheapCard?.cheapBagInfo?.books?.size ?: 0
                val booksTotalView = view.findViewById<View>(R.id.tvBooksTotal) as TextView?
                if (booksTotalView != null) {
                    // With no books the text is cleared; otherwise the formatted count is followed
                    // by a space, a bullet character and a space.
                    booksTotalView.text = if (booksCount <= 0) {
                        null
                    } else {
                        val format = view.context.resources.getString(R.string.Discount_books)
                        String.format(format, booksCount) + " " + Html.fromHtml("&#8226") + " "
                    }
                }

                val oldPriceView = view.findViewById<View>(R.id.tvOldPrice) as TextView?
                if (oldPriceView != null) {
                    val label = view.context.resources.getString(R.string.Discount_price)
                    val bagPrice = view.cheapCard?.cheapBagInfo?.bag_price
                    oldPriceView.text = label + ' ' + bagPrice + ' ' + view.context.resources.getString(R.string.me_txt_coins)
                }

                // The badge shows 100 minus discount, only when that lies from 1 to 99. A discount
                // of 70 shows -30%, while 0, null or 100 hide the badge with INVISIBLE, which
                // keeps its layout space.
                val discount = 100L - (view.cheapCard?.cheapBagInfo?.discount ?: 0L)
                if (discount in 1L until 100L) {
                    (view.findViewById<View>(R.id.tvDiscount) as TextView?)?.visibility = View.VISIBLE
                    (view.findViewById<View>(R.id.tvDiscount) as TextView?)?.text = "-$discount%"
                } else {
                    (view.findViewById<View>(R.id.tvDiscount) as TextView?)?.visibility = View.INVISIBLE
                }
                view.onDataBound()
                (view.findViewById<View>(R.id.rvCheap) as CheapHorizontalRecyclerView?)?.refresh()
                val cheapRv = view.findViewById<View>(R.id.rvCheap) as CheapHorizontalRecyclerView
                // Removing the listener stored for this inner list first means a recycled holder
                // carries one CheapPacketScrollListener at a time. Entries are never removed from
                // the map in this class.
                cheapScrollListeners[cheapRv]?.let { cheapRv.removeOnScrollListener(it) }
                val scrollListener = CheapPacketScrollListener(view)
                cheapScrollListeners[cheapRv] = scrollListener
                cheapRv.addOnScrollListener(scrollListener)
            }
            is BookListHolder -> Unit
            is TitleHolder -> {
                val exposureView = holder.itemView as BannerItemView
                // The list lives on the view, so positions are counted per view instance; a new
                // BannerItemView starts with an empty list and reports again.
                if (exposureView.exposedPositions == null) {
                    exposureView.exposedPositions = ArrayList()
                }
                // report each position only once
                if (exposureView.exposedPositions?.contains(position) != true) {
                    // Example: binding position 3 twice on the same view calls onExposure once.
                    exposureView.exposedPositions?.add(position)
                    ExposureStat.onExposure()
                }
            }
            is RankHolder -> {
                (holder.itemView as BlurCarouselView).apply {
                    setPageName(this@DiscoverCardAdapter.pageName)
                    // Only the row at adapter position 0 may blur.
                    allowBlur = position == 0
                    fragmentIndex = this@DiscoverCardAdapter.fragmentIndex
                }.bindData(cardInfo, pageType)
            }
            else -> {
                (holder.itemView as BaseCardView).apply {
                    setPageName(this@DiscoverCardAdapter.pageName)
                }.bind(cardInfo, pageType)
            }
        }
    }

    /**
     * The holder class chosen here decides the branch taken in onBindViewHolder. isLightTheme is
     * read at this point. Any view type without an entry, including VIEW_TYPE_UNKNOWN, gets an
     * empty view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_BANNER -> RankHolder(BlurCarouselView(parent.context, isLightTheme))
            VIEW_TYPE_NAVIGATION -> RecommendHolder(NavigationItemView(parent.context, isLightTheme))
            VIEW_TYPE_BOOK_GRID -> PromotionHolder(BookGridItemView(parent.context, isLightTheme))
            VIEW_TYPE_BOOK_LIST -> HotWordHolder(BookListItemView(parent.context, isLightTheme))
            VIEW_TYPE_BOOK_ROW -> BannerGroupHolder(BannerGroupItemView(parent.context, isLightTheme))
            VIEW_TYPE_FEATURE -> BannerHolder(BookRowView(parent.context, isLightTheme))
            VIEW_TYPE_RANKING -> LoadMoreHolder(HomeTiledCardView(parent.context, isLightTheme))
            VIEW_TYPE_TOPIC -> SpacerHolder(SpacerItemView(parent.context, isLightTheme))
            VIEW_TYPE_CATEGORY -> TagHolder(CategoryItemView(parent.context, isLightTheme))
            VIEW_TYPE_HORIZONTAL_BOOKS -> CardFooterHolder(DiscoverNovelLimitView(parent.context, isLightTheme))
            VIEW_TYPE_SECTION_TITLE -> CategoryHolder(HomeCategoryCard(parent.context, isLightTheme))
            VIEW_TYPE_EDITOR_PICK -> ActivityHolder(ActivityItemView(parent.context, isLightTheme))
            VIEW_TYPE_CHEAP_PACKET -> CheapPacketHolder(DiscoverCheapPacketView(parent.context, isLightTheme))
            VIEW_TYPE_COMPACT -> FreeBookHolder(CompactCardView(parent.context, isLightTheme))
            VIEW_TYPE_EXPOSURE -> TitleHolder(BannerItemView(parent.context, iDiscoverPageView))
            VIEW_TYPE_PLACEHOLDER -> BookListHolder(PlaceholderView(parent.context))
            VIEW_TYPE_RECOMMEND -> CardHeaderHolder(DiscoverNovelBookView(parent.context, isLightTheme))
            else -> SearchHolder(DiscoverNovelEmptyView(parent.context))
        }

    }
}
