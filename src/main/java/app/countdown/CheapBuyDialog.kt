/*
 * A bottom sheet that offers a discounted book pack for the card chosen by `cardId`. That card is
 * read from the shared `CheapListActivity.cardsData`. When the user's coin balance changes,
 * `refreshBuyState` runs again. It shows a buy button if the balance covers the discount price,
 * and otherwise a top-up button with a suggested product. Pressing buy calls `startPurchase`, and
 * `autoPurchase` lets a refresh call it without a tap. The dialog is the purchase callback:
 * success dismisses it, and an error only closes the progress dialog.
 */
package app.countdown

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.source.BaseBottomSheetFragment
import app.main.AppSession
import app.util3.common.callback.ResultCallback
import app.novel.misc.NovelHelper
import app.novel.misc.PayManager
import app.novel.webview.BaseActivity
import g.e.a.d.prompt.UserStatusHelper
import app.util.StringUtils
import app.wallet.topup.ticket.BookTicketViewModel
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.cheap.CheapListActivity
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo
import kotlinx.android.synthetic.main.dialog_cheap_buy.*

class CheapBuyDialog : BaseBottomSheetFragment(), ResultCallback<Any> {
    // Static, and it takes the dialog as an argument, so the observer and the listeners can
    // refresh any instance.
    companion object {
        const val DEFAULT_STYLE = androidx.fragment.app.DialogFragment.STYLE_NORMAL
        fun refreshBuyState(dialog: CheapBuyDialog) {
            // The observer can fire while the fragment is detached, and then `requireActivity`
            // would throw, so the refresh is skipped.
            if (!dialog.isAdded) {
                return
            }
            (dialog.requireActivity() as? BaseActivity)?.closeProgressDialog()
            // If the card or its pack is missing, the price falls back to 0, so the balance always
            // looks sufficient.
            val card = CheapListActivity.cardsData.value?.get(dialog.cardId)
            val cheapBag = card?.cheapBagInfo
            val currentPrice = cheapBag?.discount_price ?: 0L
            val resources = AppSession.instance.application.resources
            // Shortfall: the discount price minus the coins held. For example, a price of 300 with
            // 120 coins gives 180 to top up; 0 or less means the balance is enough.
            val haveCoinsAmount = currentPrice - UserStatusHelper.getCoins()
            //价格
            dialog.tvPrice?.text = NovelHelper.makeColoredText(
                currentPrice.toString() + resources.getString(R.string.me_txt_coins) + " ",
                resources.getColor(R.color.color_text_t7),
                false
            )
            //原价
            dialog.tvPriceOld?.text = String.format(
                "%s%s",
                cheapBag?.bag_price?.toString(),
                resources.getString(R.string.me_txt_coins)
            )
            //计算出要充值到账的金额数量
            val needCoins = haveCoinsAmount.toInt()
            // Works on a copy of the product list. It picks the first product with at least the
            // shortfall in coins, and otherwise the last one. For example, with coins 100, 200 and
            // 500 and a shortfall of 180, 200 is picked; with a shortfall of 600, none qualifies
            // and 500 is used.
            val inAppProducts = ArrayList(PayManager.inAppProducts)
            dialog.selectedProduct = inAppProducts
                .firstOrNull { it.coins >= needCoins }
                ?: inAppProducts.lastOrNull()

            // Both listeners are set again on every refresh, and only one button is visible at a
            // time.
            dialog.btnBuyCheapBag?.setOnClickListener(BuySuccessClickListener(dialog))

            dialog.btnTopUp?.setOnClickListener(ChargeClickListener(dialog))

            // Not enough coins: the hint shows the current balance and the missing amount in
            // colour, and the top-up lines describe `selectedProduct`.
            if (haveCoinsAmount > 0) {
                dialog.btnBuyCheapBag?.visibility = View.GONE
                dialog.btnTopUp?.visibility = View.VISIBLE
                val textColor = resources.getColor(R.color.color_text_t7)
                dialog.tvHint?.let {
                    // The text is cleared first because the following `append` calls build on
                    // whatever is already there.
                    it.text = null
                    it.append(resources.getString(R.string.download_txt_balance) + ": ")
                    it.append(
                        NovelHelper.makeColoredText(
                            StringUtils.newBuilderFromString("")
                                .append(UserStatusHelper.getCoins())
                                .append(' ')
                                .append(resources.getString(R.string.me_txt_coins))
                                .toString(), textColor, true
                        )
                    )
                    it.append(
                        StringUtils.newBuilderFromString(" (")
                            .append(resources.getString(R.string.Discount_short))
                            .toString()
                    )
                    it.append(
                        NovelHelper.makeColoredText(
                            " $haveCoinsAmount ${resources.getString(R.string.me_txt_coins)}",
                            textColor, true
                        )
                    )
                    it.append(")")
                }

                dialog.selectedProduct?.let {
                    dialog.tvLine1?.text =
                        it.coins.toString() + resources.getString(R.string.me_txt_coins)
                    // The bonus is appended only when positive.
                    if (it.bonus > 0) {
                        dialog.tvLine1?.append(
                            NovelHelper.makeColoredText(
                                StringUtils.newBuilderFromChar('+')
                                    .append(it.bonus)
                                    .append(resources.getString(R.string.me_txt_bonus))
                                    .toString(), Color.parseColor("#FAFF18"), false
                            )
                        )
                    }
                    dialog.tvLine2PriceNew?.text = PayManager.formatPrice(it)
                    // The first-top-up line shows when either extra is positive, yet its text
                    // shows only `first_extra_bonus`.
                    if (it.first_extra_bonus > 0 || it.first_extra_coins > 0) {
                        dialog.tvLine2FirstTopUp?.let { fv ->
                            fv.visibility = View.VISIBLE
                            fv.text = dialog.resources.getText(R.string.charge_first_short)
                                .toString() + " +" + "${it.first_extra_bonus}" + resources.getString(R.string.me_txt_bonus)
                        }
                    } else {
                        dialog.tvLine2FirstTopUp?.visibility = View.GONE
                    }
                    // The ratio label is hidden when the product has no ratio text.
                    dialog.tvRatio?.let { ratioView ->
                        if (!TextUtils.isEmpty(it.ratio)) {
                            dialog.tvRatio?.text = it.ratio
                            ratioView.visibility = View.VISIBLE
                        } else {
                            ratioView.visibility = View.GONE
                        }
                    }
                }
            } else {
                dialog.btnBuyCheapBag?.visibility = View.VISIBLE
                dialog.btnTopUp?.visibility = View.GONE
                dialog.tvHint?.text = resources.getString(R.string.Pack_txt)
                // Enough coins: with `autoPurchase` set, the purchase starts as soon as the
                // refresh sees a sufficient balance.
                if (dialog.autoPurchase) {
                    dialog.startPurchase()
                }
            }
        }
    }

    // Key into `CheapListActivity.cardsData`; set it before the view is created, because both
    // setup and refresh look it up.
    @JvmField
    var cardId: Long = 0
    // Written by `refreshBuyState`; stays null when there are no in-app products.
    @JvmField
    var selectedProduct: ProductItem? = null
    // When true, the next refresh that finds enough coins calls `startPurchase` without user
    // input.
    var autoPurchase = false

    // A completed purchase closes the sheet.
    override fun onSuccess(result: Any?) {
        this.dismiss()
    }

    override fun onError(code: Int, msg: String?) {
        // Same guard as in `refreshBuyState`: closing the progress dialog needs an attached
        // activity.
        if (!isAdded) {
            return
        }
        (requireActivity() as? BaseActivity)?.closeProgressDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DEFAULT_STYLE, R.style.CommonBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_cheap_buy, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackEvent("pack_window")
        val card = CheapListActivity.cardsData.value?.get(cardId)
        val cheapBag = card?.cheapBagInfo
        val list = cheapBag?.books

        tvTitle?.text = card?.cardName
        tvPriceOld?.paint?.isAntiAlias = true
        // Assigning `flags` replaces the whole flag set, so anti-aliasing is included again next
        // to the strike-through.
        tvPriceOld?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        tvLine2PriceOld?.paint?.isAntiAlias = true
        tvLine2PriceOld?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        recyclerView?.apply {
            adapter = PacketListAdapter().also {
                it.books = list
            }
        }
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // The dialog is the lifecycle owner, and each emission of user info, such as a new coin
        // balance, rebuilds the buy state. If no user-info LiveData exists, nothing here calls the
        // refresh.
        UserStatusHelper.userInfoLiveData
            ?.observe(this, Observer<IggUserInfo> {
                refreshBuyState(this@CheapBuyDialog)
            })

        // In the special style, the background is applied from a global-layout listener, after the
        // content has been measured.
        if (CheapListActivity.isSpecialShowEnabled()) {
            tvTitle?.setTextColor(Color.WHITE)
            tvPriceOld?.setTextColor(Color.parseColor("#B3ffffff"))
            tvHint?.setTextColor(Color.parseColor("#B3ffffff"))
            llContentLayout?.viewTreeObserver?.addOnGlobalLayoutListener(
                CheapBuyDialogBgListener(
                    this@CheapBuyDialog
                )
            )
        } else {
            llContentLayout?.setBackgroundResource(R.drawable.shape_bg_c1_1_top_y20)
        }
    }

    fun startPurchase() {
        (requireActivity() as? BaseActivity)?.showProgressDialogLaterCancelable()
        BookTicketViewModel().buyCheapBag(cardId, this@CheapBuyDialog, null)
    }
}
