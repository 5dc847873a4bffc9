package app.inbox

import android.os.SystemClock
import app.novel.misc.NovelHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.BatchInboxMsg
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg
import com.cylerix.android.novel.wallet.view.data.entity.WholeInbox
import app.util3.net.callback.AppCallback
import java.util.ArrayList
import java.util.HashSet

/**
 * Merges a fetched page with earlier pages and local notices. It then rebuilds the unread state
 * and notifies observers.
 */
class InboxBatchCallback(
        val mergeCount: Int,
        val wholeInbox: WholeInbox,
        val callback: AppCallback<BatchInboxMsg>?
) : AppCallback<Any?>() {
    override fun onSuccess(t: Any?, errorCode: Int, errorMessage: String?) {
        val batchInboxMsg = t as BatchInboxMsg?
        val merged = HashSet<InboxMsg>()
        // Only later pages carry over the earlier merged list. The first page starts empty.
        if (mergeCount > 1) {
            merged.addAll(wholeInbox.mergeList)
        }
        val size = batchInboxMsg?.datav2?.size ?: 0
        // The size is taken before filtering, so dropped items still count toward a full page. For
        // example, with a PAGE_SIZE of 20, a page of 13 is the last one.
        val isLastPage = InboxManager.PAGE_SIZE > size
        InboxManager.needRefresh = !isLastPage
        val nowServerTimeMillis = SystemClock.elapsedRealtime()
        batchInboxMsg?.datav2?.removeAll(InboxMsgFilter(wholeInbox))
        val hasValidRemote = batchInboxMsg != null && !batchInboxMsg.datav2.isNullOrEmpty()
        if (hasValidRemote) {
            batchInboxMsg?.datav2?.let { merged.addAll(it) }
        }
        InboxManager.run {
            val nowServerTime = NovelHelper.serverTimeMillis
            // A zero server time means the clock is not known yet, so login bookkeeping is
            // skipped.
            if (0L != nowServerTime) {
                val local = currentInbox.local
                var isLocalChanged = false
                // This is read before the first-login assignment, so on first login it is 0 and
                // the inactivity notice is skipped.
                val lastLoginServerTime = local.lastLoginServerTime ?: 0L
                if (local.firstLoginServerTime ?: 0L == 0L) { // first login
                    local.firstLoginServerTime = nowServerTime
                    local.lastLoginServerTime = nowServerTime
                    isLocalChanged = true
                }
                if (lastLoginServerTime != 0L) { // not first login
                    if ((nowServerTime - lastLoginServerTime) > CACHE_DURATION_MS) {
                        local.lastLoginServerTime = nowServerTime
                        val createTime = NovelHelper.serverTimeMillis
                        // The notice's ID is its negated creation time.
                        local.msgs7daysInactive.add(InboxMsg(-createTime,
                                NovelHelper.getAppString(R.string.inbox_txt_old).format(NovelHelper.getAppString(R.string.txt_name_d_common)),
                                null,
                                TAB_TYPE_3,
                                createTime,
                                createTime,
                                2
                        ))
                        isLocalChanged = true
                    }
                }
                if (isLocalChanged) {
                    saveLocalInbox()
                }
            }
            if (wholeInbox.local.msgs7daysInactive.isNotEmpty()) {
                merged.addAll(wholeInbox.local.msgs7daysInactive)
            }
            if (isLastPage) {
                val replaceMsg = InboxMsg(
                        NO_ID,
                        NovelHelper.getAppString(R.string.inbox_txt_new_news).format(NovelHelper.getAppString(R.string.txt_name_d_common)),
                        null,
                        1,
                        1L,
                        0L,
                        1
                )
                // HashSet.add keeps an existing equal element. Removing first makes this new
                // instance the one stored.
                merged.remove(replaceMsg)
                merged.add(replaceMsg)
            }
            // The HashSet has no order. The comparator sorts newest first.
            val mergedSorted = merged.toMutableList() as ArrayList<InboxMsg>
            if (mergedSorted.size > 1) {
                mergedSorted.sortWith(InboxMsgComparator<InboxMsg>())
            }
            for (msg in mergedSorted) {
                // A message is dropped if it was read, or if its execute_time is at least
                // CACHE_DURATION_MS old. Unsupported types with _localType 0 are also dropped once
                // a nonzero end_time has passed.
                val shouldDel = currentInbox.local.msgIdsRead.contains(msg.id) || run {
                    val localTimeMillis = NovelHelper.serverTimeMillis
                    if (0L != localTimeMillis) {
                        if ((localTimeMillis - (msg.execute_time ?: 0L)) >= CACHE_DURATION_MS) {
                            true
                        } else if (SUPPORTED_TYPES.contains(msg.push_type)) {
                            false
                        } else if ((msg._localType ?: 0) == 0) {
                            if (msg.end_time != null && msg.end_time != 0L) {
                                (msg.end_time ?: 0L) < localTimeMillis
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                }
                if (!shouldDel) {
                    wholeInbox.local.msgsUnRead.add(msg)
                } else {
                    // Dropped IDs are recorded as read, so later merges drop them too.
                    wholeInbox.local.msgIdsRead.add(msg.id)
                }
            }
            with(wholeInbox.mergeList) {
                clear()
                addAll(mergedSorted)
            }
            saveLocalInbox()
            inboxLiveData.refresh()
            mergedSorted.clear()
            merged.clear()
        }
        // The outer callback receives the batch with filtered messages already removed.
        callback?.onSuccess(batchInboxMsg, errorCode, errorMessage)
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        // The failed page is asked for again by the next load.
        if (InboxManager.pageIndex == mergeCount) InboxManager.pageIndex = mergeCount - 1
        callback?.onError(errorCode, errorMessage)
    }

}
