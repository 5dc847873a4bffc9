/*
 * Shows the inbox list from InboxManager's shared state and keeps it current. On view creation it
 * loads the first batch only when the merged list is empty. Pull-to-refresh, load-more and the
 * empty-view retry all use the same requestCallback, and inboxLiveData is observed for data. A
 * one-second timer checks the messages the adapter marks as pending and redraws a row once its
 * details appear in the local cache. The timer is disposed when the view is destroyed.
 */
package app.inbox

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import app.novel.fragment.BaseFragment
import app.novel.misc.NovelHelper
import app.util3.net.callback.AppCallback
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.BatchInboxMsg
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg
import com.cylerix.android.novel.widget.NoDataView
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class InboxFragment : BaseFragment() {
    companion object {
        const val initialFlag = 0
    }

    @JvmField
    var startTime: Long = SystemClock.elapsedRealtime()//精确到毫秒
    @JvmField
    var lastRefreshTime = 0L

    @JvmField
    val adapter = InboxAdapter()

    private var timerDisposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_inbox
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the merged list already has entries, no request is sent and the visit isn't
        // recorded.
        if (InboxManager.getInstance().getCurrentInbox().mergeList.isEmpty()) {
            NovelHelper.getInstance().recordInboxVisit()
            requireView().findViewById<ProgressBar>(R.id.inboxProgress)?.visibility = View.VISIBLE
            InboxManager.getInstance().loadInboxList(true, requestCallback, true)
        }

        requireView().findViewById<NoDataView>(R.id.noDataView)?.apply {
            setOnClickRefresh(Runnable {
                requireView().findViewById<ProgressBar>(R.id.inboxProgress)?.visibility = View.VISIBLE
                InboxManager.getInstance().loadInboxList(true, requestCallback, true)
            })
        }

        requireView().findViewById<LRecyclerView>(R.id.rv)?.apply {
            layoutManager = LinearLayoutManager(this@InboxFragment.context, LinearLayoutManager.VERTICAL, false)
            setPullRefreshEnabled(true)
            setAdapter(LRecyclerViewAdapter(this@InboxFragment.adapter))
            setLoadMoreEnabled(true)
            // Pull refresh passes true first, like the initial load, but false as the third
            // argument, and it doesn't show the progress bar.
            setOnRefreshListener {
                InboxManager.getInstance().loadInboxList(true, requestCallback, false)
            }
            setOnLoadMoreListener {
                // Load more is the only call here that passes false as the first argument.
                InboxManager.getInstance().loadInboxList(false, requestCallback, false)
            }
        }

        InboxManager.getInstance().inboxLiveData.observe(viewLifecycleOwner, InboxDataObserver(this))

        // Disposing any earlier timer first means at most one ticker runs, even if onViewCreated
        // runs again.
        timerDisposable?.dispose()
        timerDisposable = null
        // The timer is subscribed on the io scheduler but observed on the main thread, so onNext
        // can touch the adapter directly.
        Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    timerDisposable = d
                }

                override fun onNext(t: Any) {
                    val nowTime = t as Long
                    // The loop iterates a copy because it removes entries from
                    // adapter.pendingMessages. For example, with pending messages A and B where
                    // only B's id is in detailsCache, B is removed and its row is redrawn if it is
                    // still in messages, while A waits for the next tick.
                    val copyList = adapter.pendingMessages.toMutableList()
                    if (copyList.isNotEmpty()) {
                        for (inboxMsg in copyList as ArrayList<InboxMsg>) {
                            val remotePair =
                                InboxManager.getInstance().getCurrentInbox().local.detailsCache.get(
                                    inboxMsg.id
                                )
                            if (remotePair != null) {
                                adapter.pendingMessages.remove(inboxMsg)
                                val index = adapter.messages.indexOf(inboxMsg)
                                // indexOf gives -1 when the message is no longer in the displayed
                                // list, and then only the pending entry is dropped.
                                if (index > -1) {
                                    adapter.notifyItemChanged(index)
                                }
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    @JvmField
    val requestCallback: AppCallback<BatchInboxMsg> = object : AppCallback<BatchInboxMsg>() {
        override fun onSuccess(data: BatchInboxMsg?, code: Int, msg: String?) {
            val responseInfo: BatchInboxMsg? = data as BatchInboxMsg?
            this@InboxFragment.view?.findViewById<LRecyclerView>(R.id.rv)?.setLoadMoreEnabled(
                InboxManager.getInstance().needRefresh()
            )
            // needRefresh() sets both whether load-more stays on and the adapter's isEnd flag, so
            // the two agree after a successful reply.
            adapter.isEnd = InboxManager.getInstance().needRefresh()
            adapter.notifyDataSetChanged()
            this@InboxFragment.view?.findViewById<ProgressBar>(R.id.inboxProgress)?.visibility = View.GONE
            this@InboxFragment.view?.findViewById<LRecyclerView>(R.id.rv)?.refreshComplete()
            // Success passes 0 as the code and failure passes the server code, so the empty view
            // gets the current item count together with the error state.
            this@InboxFragment.view?.findViewById<NoDataView>(R.id.noDataView)?.updateState(adapter?.itemCount ?: 0, 0)
        }

        override fun onError(code: Int, msg: String?) {
            this@InboxFragment.view?.findViewById<ProgressBar>(R.id.inboxProgress)?.visibility = View.GONE
            this@InboxFragment.view?.findViewById<LRecyclerView>(R.id.rv)?.refreshComplete()
            this@InboxFragment.view?.findViewById<NoDataView>(R.id.noDataView)?.updateState(adapter?.itemCount ?: 0, code)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        InboxManager.getInstance().inboxLiveData.removeObservers(this)
        timerDisposable?.dispose()
        timerDisposable = null
    }

}
