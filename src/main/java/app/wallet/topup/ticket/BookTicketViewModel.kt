/*
 * Requests go through HttpClient with AppCallback subclasses, whose type arguments decide how
 * replies are parsed. page and loading belong to each instance, while product lists are written
 * into PayManager's shared collections. Coin purchases and the companion refresh reload tickets on
 * UserStatusHelper.viewModel, whichever instance they were reached through.
 */
package app.wallet.topup.ticket

import androidx.lifecycle.MutableLiveData
import app.core.http.HttpClient
import app.novel.misc.PayManager
import app.novel.misc.PriceCachingListener
import app.pay.google.api.OnCompleteListener
import app.pay.google.api.QueryRequest
import app.pay.google.api.QueryTask
import com.android.billingclient.api.BillingClient
import app.util3.common.callback.ResultCallback
import app.util3.log.AppLog
import app.util3.net.callback.AppCallback
import com.cylerix.android.novel.wallet.view.data.entity.BookTicketListItem
import com.cylerix.android.novel.wallet.view.data.entity.Coupon
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import com.cylerix.android.novel.wallet.view.data.entity.VipProductData
import g.e.a.d.prompt.UserStatusHelper

/**
 * The wallet's data: book tickets (bonus), coupons, products for sale, and the coin purchases of
 * deals. Ticket lists are published in LiveData; the other loads answer their callbacks.
 */
class BookTicketViewModel {

    /** True while a ticket list is loading. */
    val loading = MutableLiveData(false)

    /** Set when the ticket lists should be shown again (posted by UserStatusHelper.requestBonus). */
    val ticketState = MutableLiveData<Boolean>()

    /** Every ticket of the last /user/bonus load, the latest expiry first. */
    val ticketList = MutableLiveData<List<BookTicketListItem>>()

    /** Tickets that can still be spent, the earliest expiry first. */
    val validTickets = MutableLiveData<List<BookTicketListItem>>()

    /** Valid tickets that expire within expireThreshold ms. */
    val expiringTickets = MutableLiveData<List<BookTicketListItem>>()

    /** The spendable tickets, as the reader and batch purchase read them (same data as validTickets). */
    @JvmField
    val ticketLiveData = validTickets

    /**
     * A getter over validTickets, so callers get the same LiveData object as ticketLiveData.
     */
    val bookTickets: MutableLiveData<List<BookTicketListItem>>
        get() = validTickets

    /** Time of the newest coupon the user received (the Me tab shows a dot while it is newer than the one seen). */
    val couponRecentGetTime = MutableLiveData<Long>()

    /** A ticket expiring within this many ms counts as expiring (3 days). */
    var expireThreshold: Long = 3L * 24 * 60 * 60 * 1000

    /** The page of the ticket list to load next. */
    var page = 0
        /**
         * Only loadPage changes it, which loadTickets and the companion refresh call before
         * loading.
         */
        private set

    fun loadPage(page: Int) {
        this.page = page
    }

    /** Loads the current tickets (type 0) of a page; 0 or less asks for the whole list. */
    fun loadTicketList(page: Int, callback: ResultCallback<List<BookTicketListItem>>?) {
        // setValue requires the main thread, so this must be called there; the loader receives
        // this instance and the caller's callback.
        loading.value = true
        // Example: page 2 sends p=2, l=10, type=0; page 0 sends type=0 alone.
        HttpClient.getInstance().request("/user/bonus", pageParams(page, 0), ValidTicketListLoader(this, callback))
    }

    fun loadTickets(page: Int) {
        // Records the page first so it matches the request in flight; no callback is passed.
        loadPage(page)
        loadTicketList(page, null)
    }

    /**
     * Loads the products for sale: type 1 top-up products (kept in PayManager.inAppProducts and
     * allProducts), type 2 VIP products (PayManager.vipProducts and vipDataCache).
     */
    fun fetchProducts(type: Int, callback: ResultCallback<Any>?) {
        val params = HashMap<String, Any>()
        params["type"] = type
        HttpClient.getInstance().request(PRODUCT_LIST_PATH, params, object : AppCallback<List<ProductItem>>() {
            override fun onSuccess(data: List<ProductItem>?, code: Int, msg: String?) {
                // A null list counts as empty, so the caches below are cleared and the callback
                // gets an empty list.
                val list = data ?: ArrayList()
                // Only type 2 fills the VIP caches; any other type, not just 1, replaces
                // inAppProducts.
                if (type == 2) {
                    PayManager.vipProducts.clear()
                    PayManager.vipProducts.addAll(list)
                    PayManager.vipDataCache.value = VipProductData(list)
                    // The store's details of these subscriptions (prices, introductory offers) go to
                    // PayManager's caches; the products are shown again once they are in.
                    QueryTask.newBuilder()
                        .setRequest(QueryRequest.newBuilder().setType(BillingClient.ProductType.SUBS).setSkus(list.mapNotNull { it.item_id }).build())
                        .setListener(PriceCachingListener(OnCompleteListener { _, _, _ -> PayManager.vipDataCache.refresh() }))
                        .build().execute()
                } else {
                    PayManager.inAppProducts.clear()
                    PayManager.inAppProducts.addAll(list)
                }
                // Keeps one entry per item_id, the latest load winning: an item already present is
                // removed and re-added at the end.
                for (item in list) {
                    PayManager.allProducts.removeAll { it.item_id == item.item_id }
                    PayManager.allProducts.add(item)
                }
                // Runs right after the server reply, without waiting for the store query started
                // above.
                callback?.onSuccess(list)
            }

            override fun onError(code: Int, msg: String?) {
                callback?.onError(code, msg)
            }
        })
    }

    /** The coupons usable for top-up (type 1) of the current user group. */
    fun activeCoupons(page: Int, callback: ResultCallback<Any>?) {
        val params = pageParams(page, 1)
        // Adds the user group to pageParams' type 1 map; page 0 or below sends no p or l.
        params["user_group_id"] = UserStatusHelper.getUserGroupId()
        HttpClient.getInstance().post("/coupon/list", params, CouponListCallback(callback))
    }

    /** Every coupon of the user, a page of 10 at a time. */
    fun fetchCoupons(page: Int, callback: ResultCallback<Any>?) {
        val params = HashMap<String, Any>()
        // Unlike pageParams, paging is always sent: page 0 or below asks for page 1, with 10 per
        // page, and no type is set.
        params["p"] = if (page > 0) page else 1
        params["l"] = 10
        HttpClient.getInstance().post("/coupon/list", params, CouponListCallback(callback))
    }

    /** Buys a discount deal with coins; from names the screen it was bought on. */
    fun openTicket(discountId: Long, callback: ResultCallback<Any>?, from: String?) {
        val params = HashMap<String, Any>()
        params["discount_id"] = discountId
        // from is left out of the request when null rather than sent empty.
        if (from != null) {
            params["from"] = from
        }
        HttpClient.getInstance().post(DISCOUNT_BUY_PATH, params, CoinPurchaseCallback(callback))
    }

    /** Buys a cheap bag (a card of discounted books) with coins. */
    fun buyCheapBag(cardId: Long, callback: ResultCallback<Any>?, from: String?) {
        val params = HashMap<String, Any>()
        params["card_id"] = cardId
        if (from != null) {
            params["from"] = from
        }
        HttpClient.getInstance().post(CHEAP_BAG_BUY_PATH, params, CoinPurchaseCallback(callback))
    }

    /**
     * Builds a new mutable map so callers can add fields; p and l go in only for a positive page,
     * type always.
     */
    private fun pageParams(page: Int, type: Int): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        if (page > 0) {
            params["p"] = page
            params["l"] = 10
        }
        params["type"] = type
        return params
    }

    /**
     * Passes the parsed list, possibly null, straight through; its type argument makes getDataType
     * parse the reply as a list of Coupon.
     */
    private class CouponListCallback(private val callback: ResultCallback<Any>?) : AppCallback<List<Coupon>>() {
        override fun onSuccess(data: List<Coupon>?, code: Int, msg: String?) {
            callback?.onSuccess(data)
        }

        override fun onError(code: Int, msg: String?) {
            callback?.onError(code, msg)
        }
    }

    /** A coin purchase changes the wallet: the user's info is reloaded before the caller hears of it. */
    private class CoinPurchaseCallback(private val callback: ResultCallback<Any>?) : AppCallback<Any>() {
        override fun onSuccess(data: Any?, code: Int, msg: String?) {
            // Besides the user info, loadTickets(0) resets the shared instance's page to 0 and
            // reloads the whole ticket list with no callback, all before the caller's callback
            // runs.
            UserStatusHelper.refreshUserInfo()
            UserStatusHelper.viewModel.loadTickets(0)
            callback?.onSuccess(data)
        }

        override fun onError(code: Int, msg: String?) {
            callback?.onError(code, msg)
        }
    }

    companion object {
        /**
         * Server paths of the product list and the two coin purchases.
         */
        const val PRODUCT_LIST_PATH = "/pay/product_list"
        const val DISCOUNT_BUY_PATH = "/timelimit/discount/buy"
        const val CHEAP_BAG_BUY_PATH = "/cheapBag/buy"

        /**
         * Reloads the shared ticket lists (UserStatusHelper.viewModel) from the given page, after
         * something changed the user's tickets. source names the caller for the log.
         */
        @JvmStatic
        fun refresh(owner: Any?, page: Int, callback: ResultCallback<List<BookTicketListItem>>?, source: Int) {
            // source appears only in this log line.
            AppLog.log("BookTicketViewModel", "refresh tickets, source = $source")
            val viewModel = UserStatusHelper.viewModel
            // Sets the shared instance's page before loading, like loadTickets, but passes the
            // caller's callback through.
            viewModel.loadPage(page)
            viewModel.loadTicketList(page, callback)
        }
    }
}
