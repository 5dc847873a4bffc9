/*
 * Lets the user buy a run of unpaid chapters of one book in one step and then download them. The
 * companion's launchFrom filters the chapter list, stores the book and both lists in static maps
 * keyed by the launch millisecond, and sends only that key and the count in the intent. onCreate
 * reads the entries back and onDestroy removes them. Prices for each batch option come from
 * calcTotalPrice, and onItemSelected turns the selected option's price info into either a purchase
 * button or a top-up button. A purchase result delivered to onSuccess marks chapters paid, starts
 * downloads, posts refresh events, stores the purchases and updates the shelf.
 */
package com.cylerix.android.novel.book.bookPay

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.util3.AppUtils
import app.util3.dialog.CenterDialogView
import app.download.batch.BatchDownloader
import app.util3.event.EventBus
import app.util3.common.callback.ResultCallback
import app.util3.toast.ToastUtils
import app.novel.analytics.AgentHelper
import app.novel.store.BookRepository as DbRepository
import app.novel.store.InsertPayChaptersTask
import app.novel.db.helper.DaoSessionHolder
import app.book.remote.BookRepository
import app.book.remote.StringResultCallback
import app.settings.UserSettings
import app.main.AppSession
import app.batchpay.BatchBuyAdapter
import app.batchpay.BatchBuyDialogCloseCallback
import app.batchpay.BatchBuyFinishCallback
import app.batchpay.BatchBuyViewModel
import app.batchpay.BuyClickListener
import app.batchpay.CenterDialogShowCallback
import app.batchpay.CheckBoxClickListener
import app.batchpay.DialogDismissTask
import app.batchpay.DownloadToastListener
import app.batchpay.ProductBuyClickListener
import app.batchpay.TopUpClickListener
import app.novel.book.dialog.LevelInfoDialog
import app.novel.misc.NovelHelper
import app.novel.misc.PayManager
import g.e.a.d.prompt.UserStatusHelper
import app.novel.webview.BaseActivity
import app.util2.AppUtils as NovelUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.BatchBuyResult
import com.cylerix.android.novel.wallet.view.data.entity.FLAG_PAY_LACK_MONEY
import com.cylerix.android.novel.wallet.view.data.entity.PayInfo
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean
import com.cylerix.android.novelcore.db.bean.BookInfoBean
import kotlinx.android.synthetic.main.activity_batch_buy.*

class BatchBuyActivity : BaseActivity(), BatchBuyAdapter.ItemSelectListener, ResultCallback<BatchBuyResult?> {

    override fun getContentView(): Int {
        return R.layout.activity_batch_buy
    }


    // Static state shared by launchFrom and the activity instance it starts; the book and chapter
    // lists travel through these maps instead of intent extras.
    companion object {

        /**
         * Passed to startActivityForResult by launchFrom, so callers can match the returned result
         * against it.
         */
        @JvmField
        val REQUESTCODE_BATCHBUY = 3

        private val EXTRA_TIME = "EXTRA_TIME"

        private val EXTRA_SIZE = "EXTRA_SIZE"

        val EXTRA_FROM = "EXTRA_FROM"

        var lastOpenTime: Long = 0

        /**
         * All three caches share the launch time as key and keep an entry until the instance that
         * read it is destroyed; two launches in the same millisecond share one key, and the second
         * overwrites the first.
         */
        val bookInfoCache = HashMap<Long, BookInfoBean>()

        val unpaidChaptersCache = HashMap<Long, ArrayList<BookChapterInfoBean>>()

        val allChaptersCache = HashMap<Long, List<BookChapterInfoBean>>()

        /**
         * Delegates with from = 0, which matches neither 10001 nor 10002, so onSuccess logs no
         * unlock event and posts the details-page refresh event.
         */
        fun launch(activity: Activity, bookInfoBean: BookInfoBean, list: List<BookChapterInfoBean>, startIndex: Int) {
            launchFrom(activity, bookInfoBean, list, startIndex, 0)
        }

        /**
         * Example: with 5 chapters and startIndex 2, only indexes 2 to 4 are checked, and each is
         * kept only if it has a charge, is unpaid and has discountType other than 4. If any of the
         * three status checks lets the user read for free, nothing is kept and the activity shows
         * its empty view.
         */
        fun launchFrom(activity: Activity, bookInfoBean: BookInfoBean, list: List<BookChapterInfoBean>, startIndex: Int, from: Int) {
            val time = System.currentTimeMillis()
            // 是否在可下载范围内(是否免费和已操作)
            val chapters = ArrayList<BookChapterInfoBean>()
            val userStatusHelper = UserStatusHelper
            // All three conditions must hold for the book to count as free here.
            val freeBook = userStatusHelper.hasPaidVip() && bookInfoBean.memberBookType == 1 && userStatusHelper.isBookUnlocked(bookInfoBean.bookId)
            // 章节权限计算
            if (!(freeBook) && !userStatusHelper.isFreeReading() && !userStatusHelper.isInfiniteVip()) {
                // The whole list is scanned, and entries before startIndex are skipped by the
                // index test.
                list.forEachIndexed { index, item ->
                    if (startIndex <= index) {
                        if (item.realCharge > 0 && item.paid == 0 && item.discountType != 4) {
                            chapters.add(item)
                        }
                    }
                }
            }
            // The caches are filled before the activity starts, so onCreate can find them by the
            // time key. allChapters gets the full list, not the filtered one.
            bookInfoCache[time] = bookInfoBean
            unpaidChaptersCache[time] = chapters
            allChaptersCache[time] = list
            val intent = Intent(activity, BatchBuyActivity::class.java)
                .putExtra(EXTRA_TIME, time)
                .putExtra(EXTRA_SIZE, chapters.size)
                .putExtra(EXTRA_FROM, from)
            activity.startActivityForResult(intent, REQUESTCODE_BATCHBUY)
        }
    }

    private val requestType = 1

    @JvmField
    val payRepository = BatchBuyViewModel()

    private val adapter = BatchBuyAdapter()

    @JvmField
    var bookInfo: BookInfoBean? = null

    private var sessionTime: Long = 0

    // Holds the same bean objects as the unpaid list. Those objects also sit in the cached full
    // list, so setting paid on them in onSuccess changes allChapters as well.
    private val chapterIdMap = HashMap<String, BookChapterInfoBean>()

    private var chapters: ArrayList<BookChapterInfoBean>? = null

    private var allChapters: List<BookChapterInfoBean>? = null

    // The EXTRA_SIZE count; zero makes onCreate show the empty view and stop setup.
    private var batchSize: Int = 0

    // When false, onSuccess shows no start toast and builds no download configs, so downloadAll
    // receives an empty list.
    @JvmField
    var showToast = true

    // Price info of the last option that had one; updateBalance reads its coins_wealth.
    private var payInfo: PayInfo? = null

    //是否复位状态
    var refreshing = false

    //是否初始加载
    private var loaded = false

    //埋点从哪里过来
    private var fromSource = 0

    // Runs in two passes. If the option has no price info, or refreshing is set, it disables the
    // button, fetches the price, stores it on the option and calls itself again. Once price info
    // is present, it shows total_cost and the balance, then chooses either the purchase button or
    // the top-up button from coins_lack.
    override fun onItemSelected(position: Int, batch: BatchBuyAdapter.BatchItem?) {
        if (batch == null) return
        val payInfo = batch.payInfo
        // toInt truncates the float total, so 99.7 shows as 99.
        val money = batch.totalPrice.toInt()
        tvNewPrice?.text = "$money ${resources.getString(R.string.me_txt_coins)}"
        tvOldPrice?.text = " $money ${resources.getString(R.string.me_txt_coins)}"
        if (payInfo != null) {
            this.payInfo = payInfo
            var pay = 0
            payInfo.total_cost?.let {
                pay = it
            }

            tvNewPrice?.text = "${payInfo.total_cost} ${resources.getString(R.string.me_txt_coins)}"
            updateBalance()
        }
        // refreshing is cleared before the request, so the recursive call after a successful fetch
        // reuses the stored price instead of fetching again.
        if (payInfo == null || refreshing) {
            refreshing = false
            tvBuy1?.text = resources.getString(R.string.download_btn_purchase)
            tvBuy1?.isEnabled = false
            tvBuy1_Coins?.visibility = View.GONE
            // 价格计算
            showProgressDialog()
            // When bookInfo is null, the book id passed is 0.
            payRepository.calcTotalPrice(bookInfo?.bookId ?: 0, batch.chapterIds, object : ResultCallback<PayInfo?> {
                override fun onError(code: Int, msg: String?) {
                    closeProgressDialog()
                    if (code == -1003 || code == -1002) {
                        ToastUtils.show(R.string.toast_network_error)
                    } else {
                        ToastUtils.show(R.string.img_sever_error)
                    }
                }

                override fun onSuccess(data: PayInfo?) {
                    batch.payInfo = data
                    // 计算折扣率
                    if (data != null && batch.totalPrice > 0f) {
                        // Example: total_cost 80 against a list total of 100.0 gives a discount of
                        // 0.8. A zero list total skips this step to avoid dividing by zero.
                        batch.discount = (data.total_cost ?: 0) / batch.totalPrice
                    }
                    // Redraws only this row, so it shows the new price and discount.
                    adapter.notifyItemChanged(position)
                    closeProgressDialog()
                    onItemSelected(position, batch)
                }
            })
            return
        }
        tvBuy1?.isEnabled = true
        closeProgressDialog()
        // A missing coins_lack counts as 0 and leads to the plain purchase path.
        val lack = payInfo.coins_lack ?: 0
        if (lack > 0) {
            // 差额不足,通过计算差额寻找最接近的产品
            var product: ProductItem? = null
            // The first product is skipped, and the first later product whose coins plus bonus
            // reach the shortfall is chosen. Example: with products A, B (100+10) and C (300+50)
            // and a shortfall of 200, C is chosen. With a shortfall of 500 the loop ends on C
            // without a match.
            val temp = ArrayList(PayManager.inAppProducts)
            var index = 0
            for (item in temp) {
                if (index++ < 1) continue
                product = item
                val coins = product.coins
                var margin = coins
                product.let {
                    margin += it.bonus
                }
                if (margin >= lack) {
                    break
                }
            }
            // 取最后一个
            if (product == null && temp.isNotEmpty()) {
                product = temp.last()
            }
            var margin = 0
            product?.let {
                margin = it.coins + it.bonus
            }
            // True only when the chosen pack's coins plus bonus cover the shortfall; the flag goes
            // to ProductBuyClickListener.
            val show = margin >= lack
            // UI展示
            tvBuy1?.apply {
                val format = this@BatchBuyActivity.resources.getString(R.string.download_btn_recharge)
                text = String.format(format, PayManager.formatPrice(product))
            }
            tvBuy1_Coins?.visibility = View.VISIBLE
            // The badge shows base coins only, without the bonus.
            tvBuy1_Coins?.text = "+${product?.coins ?: 0}${resources.getString(R.string.me_txt_coins)}"
            tvBuy1?.setOnClickListener(ProductBuyClickListener(product, this, show, batch))
        } else {
            tvBuy1?.text = resources.getString(R.string.download_btn_purchase)
            tvBuy1_Coins?.visibility = View.GONE
            tvBuy1?.setOnClickListener(BuyClickListener(this, batch))
        }
    }

    // An out-of-range index passes null, which makes onItemSelected return at once. This is what
    // happens on the empty screen, where the adapter has no items.
    fun refreshSelectedItem() {
        val select = adapter.selectedIndex
        onItemSelected(select, if (select < adapter.itemCount) adapter.dataList[adapter.selectedIndex] else null)
    }

    // Builds a dialog that cannot be cancelled by back or an outside tap and has one confirm
    // button. It is shown only if the activity is not finishing.
    fun showFailDialog() {
        var dialog: Dialog? = null
        val builder = CenterDialogView.CommonDialogBuilder()
        builder.cancelable = false
        builder.outsideCancelable = false
        builder.confirmText = resources.getString(R.string.coupon_txt_window1_confirm)
        builder.content = resources.getString(R.string.topup_txt_fail)
        val centerDialogView = CenterDialogView(this, builder)
        dialog = Dialog(this, R.style.CenterDialogStyle)
        dialog!!.setContentView(centerDialogView)
        centerDialogView.setDialog(dialog!!)
        val window = dialog.window
        if (window != null) {
            window.decorView.setPadding(AppUtils.dpToPx(this, 20), 0, AppUtils.dpToPx(this, 20), 0)
            val lp = window.attributes
            // The window spans the full screen width, and the 20 dp decor padding on each side
            // insets the visible content.
            lp.width = resources.getDisplayMetrics().widthPixels
            window.attributes = lp
        }
        if (!this.isFinishing) {
            dialog!!.show()
        }
    }

    /**
     * 显示余额
     */
    fun updateBalance() {
        // Starts from the user's whole bonus and subtracts tickets tied to other books; tickets
        // with id 0 or for this book stay counted. Example: bonus 100, a 30 ticket for another
        // book and a 20 ticket for this book give 70.
        var bonus = UserStatusHelper.bonus
        val tickets = UserStatusHelper.viewModel.bookTickets.value
        if (tickets != null) {
            for (item in tickets) {
                val id = item.book_id ?: 0L
                if (id != 0L && id != bookInfo?.bookId) {
                    bonus -= item.bonus ?: 0
                }
            }
        }
        val format = resources.getString(R.string.libri_txt_have)
        // Coins shown are the larger of the server's coins_wealth and the locally held coin count.
        tvBalance.text = String.format(
            format,
            Math.max(payInfo?.coins_wealth
                ?: 0, UserStatusHelper.coins).toString(), bonus.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        setNavigationIcon(
            AppUtils.getTintedDrawable(
                this,
                R.drawable.ic_svg_return,
                resources.getColor(R.color.color_icon_i1)
            )
        )
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))

        NovelUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.share_btn_download))
        // count param
        batchSize = intent.getIntExtra(EXTRA_SIZE, 0)

        fromSource = intent.getIntExtra(EXTRA_FROM, 0)

        // With nothing to buy, the empty view is shown and setup stops. loaded stays false.
        sessionTime = intent.getLongExtra(EXTRA_TIME, 0)
        // With nothing to buy, the cached lists are never read, but sessionTime is already set, so
        // onDestroy still removes this launch's entries.
        if (batchSize == 0) {
            iv_empty.visibility = View.VISIBLE
            tv_empty.visibility = View.VISIBLE
            sv_details.visibility = View.GONE
            return
        }

        sessionTime = intent.getLongExtra(EXTRA_TIME, 0)
        bookInfo = bookInfoCache[sessionTime]

        chapters = unpaidChaptersCache[sessionTime]
        allChapters = allChaptersCache[sessionTime]

        window.statusBarColor = resources.getColor(R.color.color_bg_c1)

        NovelUtils.applyStatusBarStyle(this, true)

        // Options are inserted at the front, so the final order is all, 50, 20, 10, and a fixed
        // size appears only when the total is strictly larger. Example: 25 chapters give [25, 20,
        // 10]; exactly 10 chapters give only [10].
        adapter.dataList.clear()
        adapter.totalChapters = chapters?.size ?: 0

        if (adapter.totalChapters > 10) {
            adapter.dataList.add(0, adapter.buildBatchItem(chapters, 10))
        }
        if (adapter.totalChapters > 20) {
            adapter.dataList.add(0, adapter.buildBatchItem(chapters, 20))
        }
        if (adapter.totalChapters > 50) {
            adapter.dataList.add(0, adapter.buildBatchItem(chapters, 50))
        }
        adapter.dataList.add(0, adapter.buildBatchItem(chapters, adapter.totalChapters))

        chapters?.let { chapters ->
            for (ch in chapters) {
                chapterIdMap[ch.chapterId] = ch
            }
        }

        adapter.itemListener = this@BatchBuyActivity
        recyclerView?.adapter = adapter

        // The download checkbox starts selected.
        checkBoxDownload?.isSelected = true
        tvOldPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG

        checkboxLayout?.setOnClickListener(CheckBoxClickListener(this))
        //UI
        updateBalance()
        //单击充值
        tvBuy2?.setOnClickListener(TopUpClickListener(this))

        AgentHelper.getInstance().logBehaviorEvent("read_batch_show")

        // Prices for all options are requested at once. Only the response for the index selected
        // at this moment closes the progress dialog and drives onItemSelected, and errors for
        // other options are ignored.
        if (adapter.itemCount > 0) {
            showProgressDialog()
            val select = adapter.selectedIndex
            for (index in 0 until adapter.itemCount) {
                val item = adapter.getItem(index)
                // 计算总价
                payRepository.calcTotalPrice(bookInfo?.bookId ?: 0, item.chapterIds, object : ResultCallback<PayInfo?> {
                    override fun onError(code: Int, msg: String?) {
                        if (select == index) {
                            this@BatchBuyActivity.onError(code, msg)
                        }
                    }

                    override fun onSuccess(data: PayInfo?) {
                        item.payInfo = data
                        // 计算折扣率
                        if (data != null && item.totalPrice > 0f) {
                            item.discount = (data.total_cost ?: 0) / item.totalPrice
                        }
                        adapter.notifyItemChanged(index)
                        if (select == index) {
                            closeProgressDialog()
                            onItemSelected(index, item)
                        }
                    }

                })
            }
        }
        // Lets the first onResume skip a refetch. onResume then resets the flag, so every later
        // resume refetches the selected price with refreshing set.
        loaded = true
    }

    // Removes this launch's cache entries, clears the pay manager's cache and asks for fresh user
    // info and bonus.
    override fun onDestroy() {
        super.onDestroy()
        bookInfoCache.remove(sessionTime)
        unpaidChaptersCache.remove(sessionTime)
        allChaptersCache.remove(sessionTime)
        PayManager.clearCache()
        UserStatusHelper.apply {
            refreshUserInfo()
            requestBonus()
        }
    }

    override fun onResume() {
        super.onResume()
        updateBalance()
        // On the empty screen loaded stays false, so this runs with an empty adapter and ends at
        // the null check in onItemSelected.
        if (!loaded) {
            refreshing = true
            refreshSelectedItem()
        }
        loaded = false
    }

    override fun onSuccess(data: BatchBuyResult?) {
        // A null result throws here; the rest of the method relies on it being non-null.
        data!!
        UserStatusHelper.apply {
            updateUserWealth(data.current_wealth)
            requestBonus()
        }
        EventBus.getInstance().post(true, "EVENT_CONSUME_ALREADY")
        // A missing flag becomes -1 and is handled as a completed purchase.
        val flag = data.pay_info?.flag ?: -1
        if (FLAG_PAY_LACK_MONEY != flag) {
            if ((data.chapters?.size ?: 0) > 0) {
                //(10,20,50)
                var type = 4
                if (data.chapters?.size == 10) {
                    type = 1
                } else if (data.chapters?.size == 20) {
                    type = 2
                } else if (data.chapters?.size == 50) {
                    type = 3
                }
                when (fromSource) {
                    10001 -> {
                        AgentHelper.getInstance().logBehaviorEvent("unlock_lot_chaplist_suc_$type")
                    }
                    10002 -> {
                        AgentHelper.getInstance().logBehaviorEvent("unlock_lot_suc_$type")
                    }
                }

                val installTime: Long = UserSettings.getInstance()
                    .getInstallTime(AppSession.getInstance().application)
                val now: Long = System.currentTimeMillis()
                // Logged only when the install time is strictly in the past and at most 24 hours
                // back.
                if (0 < now - installTime && now - installTime <= 24 * 60 * 60 * 1000) {
                    AgentHelper.getInstance().logAppsFlyerEvent("CHAPTER_UNLOCK", null)
                }

                //付费章节变成免费，加入缓存队列
                val chapterLoaders = ArrayList<BatchDownloader.DownloadConfig>(((data.chapters?.size
                    ?: 0)))
                if (showToast) {
                    ToastUtils.show(R.string.download_toast_start)
                }
                // The !! is reached only after the size check above has found a non-empty list.
                for (info in data.chapters!!) {
                    val chapterId = info.chapter_id ?: ""
                    chapterIdMap[chapterId]?.paid = 1
                    if (showToast) {
                        val chapterLoader =
                            NovelHelper.getChapterLoader(info,
                                "${bookInfo?.bookId ?: 0L}")
                        chapterLoaders.add(chapterLoader)
                    }
                }
                val downloadCount = chapterLoaders.size
                // Called even when the list is empty, which is the case when showToast is false.
                BatchDownloader.downloadAll(AppSession.getInstance().application,
                    chapterLoaders, DownloadToastListener())

                // The source value decides which page gets the refresh event; every other value,
                // including 0, goes to the details page.
                if (fromSource == 10001 || fromSource == 10002) {
                    //发送刷新阅读页章节列表
                    EventBus.getInstance()
                        .post("", "EVENT_BATCH_UNLOCK_SUCCESS_TO_READ_ACTIVITY")
                } else {
                    //发送刷新书详页
                    EventBus.getInstance()
                        .post("", "EVENT_BATCH_UNLOCK_SUCCESS_TO_DETAILS_ACTIVITY")
                }

                EventBus.getInstance()
                    .post(allChapters,
                        "EVENT_FROM_DOWNLOAD_UPDATE_CHAPTER_INFO")
                val hasBuyKeys = HashMap<Any, Any>()
                val userId = UserStatusHelper.userId

                // 已购章节异步写入数据库
                val dbRepository = DbRepository.getInstance()
                // Each bought chapter is converted with the current user id and inserted in one
                // transaction on an async DAO session, so this method does not wait for the write.
                val payChapters = data.chapters!!.mapTo(ArrayList()) { NovelUtils.toPayChapterBean(userId, it) }
                DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(InsertPayChaptersTask(dbRepository, payChapters))

                BookRepository().apply {
                    // updateBookShelf uses bookInfo!!, so a null book throws at this point.
                    addToLibraryWithCallback(bookInfo, this@BatchBuyActivity.allChapters, StringResultCallback(this, BatchBuyDialogCloseCallback(this@BatchBuyActivity)))
                    //刷新自己书架
                    updateBookShelf(1, ArrayList<Long>().apply { add(bookInfo!!.bookId) }, null)
                }
            } else {
                // With no chapters in the result, only the progress dialog is closed.
                closeProgressDialog()
            }
            //弹出等级升级窗口
            val levelDialog = LevelInfoDialog(this@BatchBuyActivity)
            // The level dialog is set up in both branches above and is skipped only when the flag
            // reports too few coins.
            levelDialog.setOnItemClickListener(BatchBuyFinishCallback(this@BatchBuyActivity))

            levelDialog.fetchUserExp(CenterDialogShowCallback(levelDialog))
        }
    }

    // Codes -1003 and -1002 show the network toast and any other code shows the server error
    // toast, matching the inline price callback.
    override fun onError(code: Int, msg: String?) {
        closeProgressDialog()
        if (code == -1003 || code == -1002) {
            ToastUtils.show(R.string.toast_network_error)
        } else {
            ToastUtils.show(R.string.img_sever_error)
        }
    }

    override fun showProgressDialog() {
        super.showProgressDialog()
        // Every call posts its own DialogDismissTask three seconds later on the main thread,
        // whether or not the dialog was closed before then.
        Handler(Looper.getMainLooper()).postDelayed(DialogDismissTask(this), 3000)
    }
}
