/*
 * A bottom sheet shown after a pack purchase. It reads the pack's books from
 * `CheapListActivity.cardsData` by `cardId` and lists them in a horizontal row, with the book
 * count in the title. One button dismisses the sheet, and the other goes to the bookshelf through
 * its listener. The special style switches to light text and a background set after layout.
 */
package app.countdown

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.source.BaseBottomSheetFragment
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.cheap.CheapListActivity
import kotlinx.android.synthetic.main.dialog_cheap_buy_suc.*

class CheapBuySuccessDialog : BaseBottomSheetFragment() {
    companion object {
        const val DEFAULT_STYLE = androidx.fragment.app.DialogFragment.STYLE_NORMAL
    }

    // Must be set before the view is created; if no card is found, the list is null and the
    // adapter shows no rows.
    var cardId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DEFAULT_STYLE, R.style.CommonBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_cheap_buy_suc, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val card = CheapListActivity.cardsData.value?.get(cardId)
        val cheapBag = card?.cheapBagInfo
        val list = cheapBag?.books

        // The count comes from the pack's book list and is put into the `Discount_books` string.
        tvTitle?.text = "+" + String.format(resources.getString(R.string.Discount_books), list?.size)
        recyclerView?.apply {
            adapter = PacketListAdapter().also {
                it.books = list
            }
        }
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // The cancel and confirm actions are delegated to listener classes that receive this
        // dialog.
        bt_cancel?.setOnClickListener(DialogDismissClickListener(this@CheapBuySuccessDialog))

        bt_ok?.setOnClickListener(BookShelfJumpClickListener(this@CheapBuySuccessDialog))

        // Same style check as the buy dialog; the cancel button also gets a night background.
        if (CheapListActivity.isSpecialShowEnabled()) {
            tvTitle?.setTextColor(Color.WHITE)
            tvDesc?.setTextColor(Color.parseColor("#B3ffffff"))
            bt_cancel?.setTextColor(Color.WHITE)
            bt_cancel?.setBackgroundResource(R.drawable.selector_dialog_cancel_button_bg_night)
            llContentLayout?.viewTreeObserver?.addOnGlobalLayoutListener(NoticeDialogBgListener(this@CheapBuySuccessDialog))
        } else {
            llContentLayout?.setBackgroundResource(R.drawable.shape_bg_c1_1_top_y20)
        }
    }
}
