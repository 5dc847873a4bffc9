/*
 * Shows the gift records as a paged list in the shared wallet list screen. loadData requests one
 * page at a time, and a GiftHistoryCallback built with this activity receives the response.
 */
package com.cylerix.android.novel.wallet.view

import app.core.http.HttpClient
import app.settings.ApiConfig
import app.wallet.topup.BaseListAdapter
import app.wallet.topup.BaseWalletListActivity
import app.wallet.topup.GiftHistoryAdapter
import app.wallet.topup.ticket.BookTicketViewModel
import app.novel.core.feature.wallet.topup.history.GiftHistoryCallback
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.GiftHistoryItem

class GiftHistoryActivity : BaseWalletListActivity<GiftHistoryItem>() {

    private val modelListener = BookTicketViewModel()

    override fun getPageTitle(): String = resources.getString(R.string.wallet_txt_gift_history)

    /**
     * This is a constant true, so the list is never marked as finished from this class.
     */
    override fun hasMore(): Boolean = true

    override fun initExtraView() {}

    override fun createAdapter(): BaseListAdapter<GiftHistoryItem> = GiftHistoryAdapter()

    /**
     * Unlike the purchase list, no type is sent. Only the page number p and the page size l of 10
     * go out.
     */
    override fun loadData(page: Int) {
        val apiUrl = ApiConfig.primaryApiUrl
        HttpClient.getInstance()
            .request(
                "/gift/record",
                hashMapOf<String, Any>(
                    "p" to page,
                    "l" to 10
                ),
                GiftHistoryCallback(this)
            )
    }
}
