/*
 * Shows the book purchase records as a paged list in the shared wallet list screen. loadData sends
 * one request per page, and a BookPurchaseHistoryCallback built with this activity receives the
 * response.
 */
package com.cylerix.android.novel.wallet.view

import app.core.http.HttpClient
import app.settings.ApiConfig
import app.wallet.topup.BaseListAdapter
import app.wallet.topup.BaseWalletListActivity
import app.wallet.topup.BookPurchaseHistoryAdapter
import app.wallet.topup.ticket.BookPurchaseHistoryCallback
import app.wallet.topup.ticket.BookTicketViewModel
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.BookPurchaseHistoryItem

class BookPurchaseHistoryActivity : BaseWalletListActivity<BookPurchaseHistoryItem>() {

    private val modelListener = BookTicketViewModel()

    override fun getPageTitle(): String = resources.getString(R.string.wallet_txt_purchase_history)

    /**
     * This is a constant true, so the list is never marked as finished from this class.
     */
    override fun hasMore(): Boolean = true

    override fun initExtraView() {}

    override fun createAdapter(): BaseListAdapter<BookPurchaseHistoryItem> = BookPurchaseHistoryAdapter()

    /**
     * Asks for page number page with 10 records per page (p and l) and always sends type 3.
     */
    override fun loadData(page: Int) {
        val apiUrl = ApiConfig.primaryApiUrl
        HttpClient.getInstance()
            .request(
                "/chapter/purchase_record",
                hashMapOf<String, Any>(
                    "type" to 3,
                    "p" to page,
                    "l" to 10
                ),
                BookPurchaseHistoryCallback(this)
            )
    }
}
